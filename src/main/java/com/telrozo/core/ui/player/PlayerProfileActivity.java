/*
 * Shows one player's profile, with an extra live profile when a match id is passed. onCreate reads
 * the Player and optional match id from the intent, starts the sync services on first creation
 * only, and opens one loader for the profile and, with a match id, a second for the live profile.
 * The loader callbacks store what they read, and once every needed profile is present the pager
 * and tabs are rebuilt and a PlayerLoaded event tells the tab fragments to redraw from the
 * getters. Sync-finished events force the matching loader to query again, and app bar scrolling
 * drives the header animation in transformHeader.
 */
package com.telrozo.core.ui.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.PlayerProfile;
import com.telrozo.core.data.PlayerProfileLive;
import com.telrozo.core.data.Team;
import com.telrozo.core.event.PlayerLoaded;
import com.telrozo.core.event.PlayerProfileLiveSyncFinishedEvent;
import com.telrozo.core.event.PlayerProfileSyncFinishedEvent;
import com.telrozo.core.image.PlayerImageManager;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.service.PlayerProfileLiveSyncService;
import com.telrozo.core.service.PlayerProfileSyncService;
import com.telrozo.core.ui.BaseActivity;
import com.telrozo.core.util.UIUtils;

import de.greenrobot.event.EventBus;

import rugby.worldcup.live.R;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PlayerProfileActivity extends BaseActivity implements PlayerProfileContainer {

    /**
     * These fields are filled by the ViewBinder in ButterKnife.bind and read through direct field
     * access, so they must not be private.
     */
    @Bind(R.id.pager) ViewPager pager;
    @Bind(R.id.appbar) AppBarLayout appbar;
    @Bind(R.id.header_player_profile_panel) View headerPanel;
    @Bind(R.id.player_number_container) View playerNumberContainer;
    @Bind(R.id.img_player_number) ImageView imgPlayerNumber;
    @Bind(R.id.txt_player_number) TextView txtPlayerNumber;
    @Bind(R.id.img_player_container) View imgPlayerContainer;
    @Bind(R.id.img_player) ImageView imgPlayer;
    @Bind(R.id.img_team) ImageView imgTeam;
    @Bind(R.id.img_player_title) ImageView imgPlayerTitle;
    @Bind(R.id.txt_player_name) TextView txtPlayerName;
    @Bind(R.id.txt_player_name_title) TextView txtPlayerNameTitle;
    @Bind(R.id.txt_team_name) TextView txtTeamName;
    @Bind(R.id.tabs) TabLayout tabs;
    @Bind(R.id.header_gradient) ImageView headerGradient;
    @Bind(R.id.loading) View progressView;
    @Bind(R.id.toolbar) Toolbar toolbar;

    /**
     * Both profiles are null until their loader delivers a row with profile JSON; the tab
     * fragments read them through the getters below.
     */
    private PlayerProfile playerProfile;
    private PlayerProfileLive playerProfileLive;
    private Player player;  // passed to activity
    private String matchId; // passed to activity
    /**
     * Pixel height of the header's scrollable part: transformHeader caps the scroll distance at
     * this value and divides by it to get a 0 to 1 progress.
     */
    private int headerTranslationY;
    private PlayerFragmentAdapter adapter;
    /**
     * Scratch rectangles reused by interpolate on every app bar offset change, so scrolling
     * allocates no new RectF.
     */
    private RectF mRect1 = new RectF();
    private RectF mRect2 = new RectF();
    /**
     * Tracks bus registration so onResume does not register a second time right after onCreate has
     * already done so.
     */
    private boolean isBusRegistered = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        super.setContentView(R.layout.activity_player_profile);
        // Binding must come after the layout is set, or the lookups would find no views.
        ButterKnife.bind(this);
        // Registering here rather than in onResume means sync-finished events that arrive before
        // the first resume are still handled.
        EventBus.getDefault().register(this);
        isBusRegistered = true;

        headerTranslationY = getResources().getDimensionPixelSize(R.dimen.header_player_profile_scrollable_height);

        // The intent must carry extras, with the Player parcelable under "player"; the match id is
        // optional and decides whether the live profile is loaded at all.
        player = getIntent().getExtras().getParcelable("player");
        matchId = getIntent().getStringExtra("match_id");

        // Finishing and returning before the loaders matters, since their queries call
        // player.getId().
        if (player == null) {
            Timber.e(new Exception("Player is can't be null"), "Exception");
            finish();
            return;
        }

        // On recreation, for example after rotation, the state bundle is non-null, so the sync
        // services are not started again and the loaders reconnect to their existing data.
        if (savedInstanceState == null) {
            startPlayerProfileSyncService();
            if (matchId != null) {
                startPlayerProfileLiveSyncService();
            }
        }

        setupToolbar();
        setupViews();
        Timber.d("@1@ loaded inited");

        // Loader ids 6 and 7 are the ones the sync-finished handlers pass to getLoader, so they
        // must stay in step with those handlers.
        getSupportLoaderManager().initLoader(6, null, new PlayerProfileCursorLoaderCallback());
        if (matchId != null) {
            getSupportLoaderManager().initLoader(7, null, new PlayerProfileLiveCursorLoaderCallback());
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        setTitle(" ");

        // verticalOffset is 0 when the bar is fully expanded and grows negative as it collapses,
        // so negating it gives the distance scrolled.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                transformHeader(-verticalOffset);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its custom fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start opens a Flurry session that onStop closes, and logs the page view under a
        // name built from the year resource.
        FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_key));
        FlurryAgent.setLogEnabled(true);
        FlurryAgent.logEvent(getResources().getString(R.string.year) + "-Player-Profile-Live");
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After onCreate the flag is still true, so only a resume that follows onPause registers
        // again.
        if (!isBusRegistered) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag here is what lets the next onResume register again.
        EventBus.getDefault().unregister(this);
        isBusRegistered = false;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public PlayerProfile getPlayerProfile() {
        return playerProfile;
    }

    @Override
    public PlayerProfileLive getPlayerProfileLive() {
        return playerProfileLive;
    }

    @Override
    public Player getPlayer() {
        return player;
    }

    private void startPlayerProfileSyncService() {
        Intent intent = new Intent(getApplicationContext(), PlayerProfileSyncService.class);
        intent.putExtra("player_id", player.getId());
        startService(intent);
    }

    private void startPlayerProfileLiveSyncService() {
        Intent intent = new Intent(getApplicationContext(), PlayerProfileLiveSyncService.class);
        intent.putExtra("player_id", player.getId());
        intent.putExtra("match_id", matchId);
        startService(intent);
    }

    /**
     * With a match id, the view refresh waits until the live profile has arrived too. Example:
     * matchId set, profile arrives first, so it is stored and the method returns; when the live
     * profile arrives, updatePlayerProfileLive sees a stored profile and refreshes. Without a
     * match id the refresh runs at once.
     */
    private void updatePlayerProfile(PlayerProfile playerProfile) {
        this.playerProfile = playerProfile;
        if (matchId != null && playerProfileLive == null) return; // wait for both

        updateViews();
    }

    /**
     * Only reached when there is a match id, since the live loader exists only then; it waits for
     * the plain profile before refreshing.
     */
    private void updatePlayerProfileLive(PlayerProfileLive playerProfileLive) {
        this.playerProfileLive = playerProfileLive;
        if (this.playerProfile == null) return; // wait for both

        updateViews();
    }

    /**
     * The pager is rebuilt before PlayerLoaded is posted, so fragments that receive the event read
     * the newly stored profiles.
     */
    private void updateViews() {
        setupViewPager();
        EventBus.getDefault().post(new PlayerLoaded());
    }

    /**
     * All team-based styling sits in the try block, so a missing team or a color string that
     * Color.parseColor rejects skips the rest of that styling, while the name and images below are
     * still set.
     */
    private void setupViews() {
        try {
            progressView.setVisibility(View.VISIBLE);
            Team team = SMApplicationCore.getInstance().getTeamById(player.getTeamId());
            txtTeamName.setText(team.getTwoLineNameInOneLine());
            // The number badge is tinted with the team's icon color and shown only when the
            // player_number_enabled resource is true.
            if (getResources().getBoolean(R.bool.player_number_enabled)) {
                playerNumberContainer.setVisibility(View.VISIBLE);
                imgPlayerNumber.setColorFilter(Color.parseColor(team.getTeamIconColor()));
                txtPlayerNumber.setTextColor(Color.parseColor(team.getJumperTextColor()));
                txtPlayerNumber.setText(String.valueOf(player.getNum()));
            }
            // The gradient bitmap is built 246 dp tall in the team's base color; otherwise the
            // panel and gradient only get that flat color.
            if (UIUtils.isNewDevice(this)) {
                int height = UIUtils.getPixelsForDip(this, 246);
                Bitmap headerGradientBitmap = UIUtils.createHeaderPatternBitmap(getResources(), new ColorDrawable(Color.parseColor(team.getTeamBaseColor())), height);
                headerGradient.setImageBitmap(headerGradientBitmap);
            } else {
                headerPanel.setBackgroundColor(Color.parseColor(team.getTeamBaseColor()));
                headerGradient.setBackgroundColor(Color.parseColor(team.getTeamBaseColor()));
            }
        } catch (Exception e) {
        }
        txtPlayerName.setText(player.getFullName());

        // The team id must parse as an int; a NumberFormatException here is outside the try block.
        TeamImageManager2.getInstance().loadSmall(imgTeam, Integer.parseInt(player.getTeamId()));
        PlayerImageManager.getInstance().loadThumbnailLarge(imgPlayer, player);
    }

    protected void setupViewPager() {
        // A new adapter is made on every refresh with the current profiles; the live profile is
        // still null when there is no match id.
        adapter = new PlayerFragmentAdapter(getFragmentManager(), playerProfile, playerProfileLive);
        pager.setAdapter(adapter);
        // More than three tabs scroll, three or fewer share the width. Example: four tabs give
        // MODE_SCROLLABLE, three give MODE_FIXED.
        tabs.setTabMode(adapter.getCount() > 3 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        // The page-change listeners of an earlier setup go first, so they don't pile up.
        pager.clearOnPageChangeListeners();
        // Fills the tabs from the pager's adapter.
        tabs.setupWithViewPager(pager);
        // Added after the clear above, so each rebuild leaves one listener that moves the tab
        // selection as pages are swiped.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        // The loading view stays visible from setupViews until the first pager build.
        progressView.setVisibility(View.GONE);
    }

    /**
     * Turns the scroll distance into a progress from 0 to 1. Example: with headerTranslationY 200
     * and scrolledY 100, progress is 0.5; the image follows the decelerating curve, 1 - 0.5^1.2,
     * about 0.565, the name moves linearly at 0.5, and the team name and logo reach alpha 0.
     */
    private void transformHeader(int scrolledY) {
        float translationY = Math.min(scrolledY, headerTranslationY);

        float interpolation = UIUtils.clamp(translationY / headerTranslationY, 0, 1);
        float interpolation1 = new DecelerateInterpolator(.6f).getInterpolation(interpolation);
        interpolate(imgPlayerContainer, imgPlayerTitle, translationY, interpolation1, true);
        float interpolation2 = new LinearInterpolator().getInterpolation(interpolation);
        interpolate(txtPlayerName, txtPlayerNameTitle, translationY, interpolation2, false);
        // Fades over the first half of the scroll: at progress 0.25 alpha is 0.5, and from 0.5
        // onward it stays 0.
        float interpolation3 = interpolation > .5f ? 0 : 1 - (2 * interpolation);
        txtTeamName.setAlpha(interpolation3);
        imgTeam.setAlpha(interpolation3);
    }

    /**
     * Moves the center of fromView toward the center of toView by the given fraction, on top of
     * the capped scroll distance. Example: centers at x 100 and x 300 with fraction 0.5 give
     * translationX 100.
     */
    private void interpolate(View fromView, View toView, float translationY, float interpolation, boolean scale) {
        // Both rectangles come from layout bounds relative to each view's parent, which leave out
        // translation and scale, so the translations set below do not feed back into later calls.
        getOnScreenRect(mRect1, fromView);
        getOnScreenRect(mRect2, toView);

        float translationX = interpolation * (mRect2.left + mRect2.right - mRect1.left - mRect1.right) * .5f;
        translationY += interpolation * (mRect2.top + mRect2.bottom - mRect1.top - mRect1.bottom) * .5f;

        fromView.setTranslationX(translationX);
        fromView.setTranslationY(translationY);

        if (scale) {
            // At fraction 1, fromView takes toView's size. Example: 200 px wide to 50 px wide
            // gives scaleX 0.25 at fraction 1 and 0.625 at 0.5.
            float scaleX = 1 + interpolation * (mRect2.width() / mRect1.width() - 1);
            float scaleY = 1 + interpolation * (mRect2.height() / mRect1.height() - 1);
            fromView.setScaleX(scaleX);
            fromView.setScaleY(scaleY);
        }
    }

    private RectF getOnScreenRect(RectF rect, View view) {
        rect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        return rect;
    }

    /**
     * Forcing a new load makes the profile loader query again, and its onLoadFinished then stores
     * the fresh profile and refreshes the views.
     */
    public void onEventMainThread(PlayerProfileSyncFinishedEvent event) {
        getSupportLoaderManager().getLoader(6).forceLoad();
    }

    /**
     * Uses the same id as the live loader opened in onCreate.
     */
    public void onEventMainThread(PlayerProfileLiveSyncFinishedEvent event) {
        getSupportLoaderManager().getLoader(7).forceLoad();
    }

    class PlayerProfileCursorLoaderCallback implements LoaderManager.LoaderCallbacks<PlayerProfile> {

        @Override
        public Loader<PlayerProfile> onCreateLoader(int i, Bundle bundle) {
            // Reads the profile row for this player's id and wraps the cursor as a PlayerProfile.
            return CursorLoaderBuilder.forUri(PlayerProfile.Db.CONTENT_URI)
                    .where("playerId=?", player.getId())
                    .transform(PlayerProfile.WRAP_CURSOR)
                    .build(PlayerProfileActivity.this);
        }

        @Override
        public void onLoadFinished(Loader<PlayerProfile> loader, PlayerProfile profile) {
            Timber.d("@1@ PlayerProfile onLoadFinished");
            // A profile without JSON is only logged, so whatever profile was stored before stays
            // in place.
            if (profile.getProfileJson() != null) {
                updatePlayerProfile(profile);
            } else {
                Timber.d("@@ no player profile");
            }
        }

        @Override
        public void onLoaderReset(Loader<PlayerProfile> loader) {
            // Clearing the stored profile makes a later live profile wait again until a new
            // profile arrives.
            playerProfile = null;
        }
    }

    class PlayerProfileLiveCursorLoaderCallback implements LoaderManager.LoaderCallbacks<PlayerProfileLive> {

        @Override
        public Loader<PlayerProfileLive> onCreateLoader(int i, Bundle bundle) {
            // Filters by both player id and match id, so each match has its own live profile.
            return CursorLoaderBuilder.forUri(PlayerProfileLive.Db.CONTENT_URI)
                    .where("playerId=? AND matchId=?", player.getId(), matchId)
                    .transform(PlayerProfileLive.WRAP_CURSOR)
                    .build(PlayerProfileActivity.this);
        }

        @Override
        public void onLoadFinished(Loader<PlayerProfileLive> loader, PlayerProfileLive profile) {
            Timber.d("@1@ PlayerProfileLive onLoadFinished");
            if (profile.getProfileJson() != null) {
                updatePlayerProfileLive(profile);
            } else {
                Timber.d("@@ no player profile live");
            }
        }

        @Override
        public void onLoaderReset(Loader<PlayerProfileLive> loader) {
        }
    }

}
