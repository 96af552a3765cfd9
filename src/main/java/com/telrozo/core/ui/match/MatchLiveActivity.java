/*
 * Shows a live match and keeps it fresh by periodically starting MatchLiveSyncService for the
 * current match id. A Timer runs while the activity is in the foreground. It starts immediately on
 * first creation and is cancelled in onPause. A CursorLoader watches the match row and pushes
 * updated data into the pager once live data is attached. Sync start and finish events toggle a
 * spinner on the refresh menu item. An empty-data event shows the empty view only when no live
 * data is already attached.
 */
package com.telrozo.core.ui.match;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.PagerAdapter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.telrozo.core.data.Match;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.event.MatchLiveLoadedEvent;
import com.telrozo.core.event.MatchLiveSyncEmptyDataEvent;
import com.telrozo.core.event.MatchLiveSyncFinishedEvent;
import com.telrozo.core.event.MatchLiveSyncStartedEvent;
import com.telrozo.core.service.MatchLiveSyncService;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import rugby.worldcup.live.R;

import timber.log.Timber;

public class MatchLiveActivity extends BaseMatchActivity {

    private MenuItem refreshMenuItem;
    private boolean isProgress = false;
    /**
     * Milliseconds; the setting is stored in seconds and must be positive, because Timer.schedule
     * rejects a non-positive period.
     */
    private int refreshPeriod;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshPeriod = SettingsManager.getLiveRefreshPeriod(getApplicationContext()) * 1000;
        // Loader 5 re-queries the match row by id, and onLoadFinished pushes each result into the
        // UI.
        getSupportLoaderManager().initLoader(5, null, new MatchCursorLoaderCallback());
        if (savedInstanceState == null) {
            // On a fresh launch the first sync runs with no delay; after recreation the timer is
            // instead set up in onResume with a full-period delay.
            setupUpdateTask(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After onCreate has already made a timer, this skips creating a second one; after onPause
        // it restarts syncing.
        if (timer == null) {
            setupUpdateTask(refreshPeriod);
        }
        // Covers a sync that started while the activity was paused.
        showProgress(Utils.isServiceRunning(this, MatchLiveSyncService.class));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nulling the timer is what lets onResume know a new one is needed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void setupUpdateTask(int period) {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Timber.d("@22@ run [livematch] timer initTabs");
                startMatchSyncService(MatchLiveActivity.this, getMatch().getId());

            }
        };
        timer = new Timer();
        // The task runs on the Timer's background thread, so it only starts the service and
        // touches no views.
        timer.schedule(task, period, refreshPeriod);
    }

    @Override
    public PagerAdapter createViewPagerAdapter() {
        return new MatchLivePagerAdapter(getFragmentManager(), getResources().getBoolean(R.bool.tablet));
    }

    @Override
    public int getOverviewAdsParam() {
        return R.string.ads_live_match_scores;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.match_live_menu, menu);
        refreshMenuItem = menu.findItem(R.id.refresh_button);
        // The menu can be created after a sync event arrives, so the remembered state is applied
        // here.
        showProgress(isProgress);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh_button:
                onClickRefresh(null);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onClickRefresh(View view) {
        startMatchSyncService(this, getMatch().getId());
    }

    private void showProgress(boolean value) {
        // Kept so onCreateOptionsMenu can restore the spinner when the menu item does not yet
        // exist.
        isProgress = value;
        if (refreshMenuItem != null) {
            if (value) {
                MenuItemCompat.setActionView(refreshMenuItem, R.layout.refresh_spinner);
            } else {
                MenuItemCompat.setActionView(refreshMenuItem, null);
            }
        }
    }

    protected void setupHeader() {
        super.setupHeader();
        getPresenter().setupLiveMatchHeader();
    }

    protected void setupMatchData() {
        super.setupMatchData();
        getPresenter().setupLiveMatchData();
    }

    public static void startMatchSyncService(Activity ctx, String matchId) {
        Intent intent = new Intent(ctx, MatchLiveSyncService.class);
        intent.putExtra("match_id", matchId);
        ctx.startService(intent);
    }

    protected void updateMatch(Match match) {
        Timber.d("@22@ Update full match");
        // The pager is rebuilt on every update, even when the parsed match has no live data.
        setupViewPager();
        LiveMatchOld liveMatchOld = match.getLiveMatch();
        // The base update and MatchLiveLoadedEvent only happen once live data is present.
        if (liveMatchOld != null) {
            super.updateMatch(match);
            EventBus.getDefault().post(new MatchLiveLoadedEvent());
        }
    }

    protected void setupEmptyView() {
        super.setupEmptyView();
        if (!isFinishing()) {
            getPresenter().setupMatchLiveEmptyView();
        }
    }

    public void onEventMainThread(MatchLiveSyncEmptyDataEvent event) {
        // Existing live data stays on screen when a sync returns nothing.
        if (getMatch() == null || !getMatch().isLiveDataAttached()) {
            setupEmptyView();
        }
    }

    public void onEventMainThread(MatchLiveSyncFinishedEvent event) {
        showProgress(false);
    }

    public void onEventMainThread(MatchLiveSyncStartedEvent event) {
        showProgress(true);
    }

    class MatchCursorLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {

        public Loader<Cursor> onCreateLoader(int id, Bundle args) {

            // Selects the single row whose id equals the current match id.
            return new CursorLoader(
                    getApplicationContext(),
                    Match.Db.CONTENT_URI,
                    null,
                    "id=" + getMatch().getId(),
                    null,
                    null);
        }

        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            // An empty cursor or a row without live data leaves the screen unchanged.
            if (cursor.moveToFirst()) {
                Match match = Match.parseCursorLive(cursor);
                if (match.isLiveDataAttached()) {
                    updateMatch(match);
                }
            }
        }

        public void onLoaderReset(Loader<Cursor> loader) {
            // Drops the cached live JSON when the loader's cursor goes away.
            if (getMatch() != null)
                getMatch().setLiveMatchJson(null);
        }
    }
}
