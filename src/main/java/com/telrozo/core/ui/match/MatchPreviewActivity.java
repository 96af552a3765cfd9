/*
 * Asks MatchPreviewSyncService to sync this match's preview on the screen's first creation, and
 * watches the match's row through a CursorLoader. When a loaded row carries a preview, updateMatch
 * stores the new Match and setupViewPager builds the pages from it; that order matters because
 * createViewPagerAdapter reads the stored match. When the sync reports no data, the preview empty
 * view is shown instead, unless a preview is already loaded.
 */
package com.telrozo.core.ui.match;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;

import com.flurry.android.FlurryAgent;
import com.telrozo.core.data.Match;
import com.telrozo.core.event.MatchPreviewSyncEmptyDataEvent;
import com.telrozo.core.service.MatchPreviewSyncService;

import rugby.worldcup.live.R;

/**
 * The screen of a scheduled match: the header, and the pages of the match's preview once its
 * preview document is on the match row (MatchPreviewSyncService), or the empty preview view when
 * the match has none.
 */
public class MatchPreviewActivity extends BaseMatchActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlurryAgent.logEvent(getResources().getString(R.string.year) + "-Match-Preview");
        // initLoader reconnects to an existing loader with id 5 after a configuration change and
        // delivers its last cursor again.
        getSupportLoaderManager().initLoader(5, null, new MatchCursorLoaderCallback());
        // Only on the first creation, so a rotation doesn't start another sync.
        if (savedInstanceState == null) {
            Intent intent = new Intent(this, MatchPreviewSyncService.class);
            intent.putExtra("match_id", getMatch().getId());
            startService(intent);
        }
    }

    @Override
    public PagerAdapter createViewPagerAdapter() {
        // Reached here only from onLoadFinished, after isPreviewMatchLoaded was checked, so the
        // preview passed in is the loaded one.
        return new MatchPreviewPagerAdapter(getFragmentManager(), getMatch().getPreviewMatch(), getResources().getBoolean(R.bool.tablet));
    }

    @Override
    public int getOverviewAdsParam() {
        return R.string.ads_match_preview;
    }

    protected void setupEmptyView() {
        super.setupEmptyView();
        // Does nothing once the activity is finishing.
        if (!isFinishing()) {
            getPresenter().setupMatchPreviewEmptyView();
        }
    }

    /**
     * A preview already stored for the match stays.
     */
    public void onEventMainThread(MatchPreviewSyncEmptyDataEvent event) {
        if (!getMatch().isPreviewMatchLoaded()) {
            setupEmptyView();
        }
    }

    class MatchCursorLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {

        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Selects the match row whose ID column equals this match's id; a null projection
            // returns all columns.
            return new CursorLoader(getApplicationContext(), Match.Db.CONTENT_URI, null,
                    Match.Db.ID + "=?", new String[]{getMatch().getId()}, null);
        }

        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            // An empty cursor changes nothing, and the screen keeps just its header.
            if (cursor.moveToFirst()) {
                Match match = Match.parseCursorLive(cursor);
                if (match.isPreviewMatchLoaded()) {
                    // Each load that has a preview stores the match and rebuilds the pager, so
                    // later changes to the row show up too.
                    updateMatch(match);
                    setupViewPager();
                }
            }
        }

        public void onLoaderReset(Loader<Cursor> loader) {
        }
    }
}
