/*
 * Robolectric tests of the live and preview match screens. Setup starts the feed server and runs
 * the competition and quick scores syncs. It then waits until the dictionary load has put player
 * 602 in memory. open() builds a match screen from the stored match row and its two teams, as a
 * fixture row does. Most tests follow the same order: open the screen, call runTimerSync so the
 * live timer's first sync runs, and wait for the score. After that they inspect pages through
 * page(), which returns the visible fragment of a given type. Activities built through track() are
 * torn down in stop(), after the server has been stopped.
 */
package com.telrozo.core.ui.match;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrozo.core.AppHost;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.Player;
import com.telrozo.core.event.MatchLiveSyncFinishedEvent;
import com.telrozo.core.event.MatchLiveSyncStartedEvent;
import com.telrozo.core.livematch.SMLiveMatchActionWormCollapsableWormView;
import com.telrozo.core.service.CompetitionSyncService;
import com.telrozo.core.service.MatchLiveSyncService;
import com.telrozo.core.service.QuickScoresSyncService;
import com.telrozo.core.task.DictionaryLoadTask;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.ShotDotView;
import com.telrozo.core.ui.fixture.FixtureListFragment;
import com.telrozo.core.ui.fixture.FixturePagerFragment;
import com.telrozo.core.ui.player.PlayerProfileActivity;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.stub.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import rugby.worldcup.live.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The match screens, fed by the feed server stand-in: match-live/1/1003.json (Wales v Fiji, live,
 * 10 - 7), match-preview/1/1005.json (England v Wales, scheduled); 1001 has no live document and
 * 1006 no preview.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchScreensTest {

    private FeedServer server;
    /**
     * The activities built in a test, in creation order, so stop() can tear each one down.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void syncSeason() throws Exception {
        AppHost.resetPicasso();
        server = AppHost.startServer();
        // As at the app's start: competitions, quick scores (which bring in the fixture), then the
        // teams and players are read into memory.
        Application app = AppHost.app();
        // Competitions are started before quick scores, as at the app's start; runStartedServices
        // then runs both.
        app.startService(new Intent(app, CompetitionSyncService.class));
        app.startService(new Intent(app, QuickScoresSyncService.class));
        AppHost.runStartedServices();
        new DictionaryLoadTask().execute(app);
        // Idles up to 100 rounds until player 602, whom the line-up test later opens, is
        // available; if the player never appears it gives up silently and a later assertion fails
        // instead.
        for (int i = 0; i < 100 && SMApplicationCore.getInstance().getPlayerById("602") == null; i++) {
            AppHost.idle();
        }
    }

    @After
    public void stop() {
        server.stop();
        // Pausing cancels the live screen's refresh timer.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void liveMatchShowsHeaderPagesAndTheAdOnTheFirstPage() throws Exception {
        MatchLiveActivity live = open(MatchLiveActivity.class, "1003");
        runTimerSync();
        // The home score is the sign that the live document has reached the header; the other
        // header fields are then read without waiting.
        waitForText(live, R.id.txt_home_team_score, "10");

        assertEquals("Wales", text(live, R.id.txt_home_team_name));
        assertEquals("Fiji", text(live, R.id.txt_away_team_name));
        assertEquals("7", text(live, R.id.txt_away_team_score));
        assertEquals("2nd Half", text(live, R.id.txt_match_state));
        assertEquals("55:12", text(live, R.id.txt_match_time));
        assertEquals(View.VISIBLE, live.findViewById(R.id.txt_match_time).getVisibility());
        assertEquals("10 - 7", text(live, R.id.txt_title_score));
        // The loading view is hidden once data is shown.
        assertEquals(View.GONE, live.findViewById(R.id.loading).getVisibility());
        waitForImage((ImageView) live.findViewById(R.id.img_home_team));
        waitForImage((ImageView) live.findViewById(R.id.img_away_team));

        TabLayout tabs = (TabLayout) live.findViewById(R.id.tabs);
        // Six tabs in scrollable mode; tab 5 is the action field used by the shot test.
        assertEquals(6, tabs.getTabCount());
        assertEquals("Line-ups", tabs.getTabAt(0).getText().toString());
        assertEquals("Player Stats", tabs.getTabAt(1).getText().toString());
        assertEquals("Match Stats", tabs.getTabAt(2).getText().toString());
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs.getTabMode());

        // The line-ups: Wales's two players on the field, the replacement in the left column.
        ViewGroup field = (ViewGroup) page(live, MatchLineUpsFieldFragment.class).getView().findViewById(R.id.field_layout);
        assertEquals(3, field.getChildCount());
        assertTrue(contains(field, "Tate") && contains(field, "Vale"));
        assertTrue(contains((ViewGroup) live.findViewById(R.id.line_ups_left), "Wade"));
        // The banner shows on the first page; moving to tab 1 hides it, as checked below.
        assertEquals(View.VISIBLE, live.findViewById(R.id.banner).getVisibility());
        AppHost.screenshot(live, "match-live-lineups");
        // The second screenshot renders the page view alone at 320 by 640.
        AppHost.screenshot(page(live, MatchLineUpsFieldFragment.class).getView(), 320, 640, "match-live-lineups-page");

        showTab(tabs, 1);
        assertEquals(View.GONE, live.findViewById(R.id.banner).getVisibility());
        // The player stats page's root view is the RecyclerView itself; contains() only sees the
        // rows that are currently bound.
        RecyclerView stats = (RecyclerView) page(live, MatchLineUpsStatsFragment.class).getView();
        assertTrue(contains(stats, "Dragons") && contains(stats, "Flying Fijians"));
        assertTrue(contains(stats, "Attack") && contains(stats, "Carries"));
        assertTrue(contains(stats, "M. Tate") && contains(stats, "34"));
        AppHost.screenshot(live, "match-live-lineups-stats");

        showTab(tabs, 2);
        ViewGroup items = (ViewGroup) page(live, MatchFeedItemsFragment.class).getView().findViewById(R.id.feed_item_container);
        // Seven feed items on the match stats page.
        assertEquals(7, items.getChildCount());
        assertTrue(contains(items, "Possession") && contains(items, "Penalties conceded"));
        AppHost.screenshot(live, "match-live-stats");
    }

    @Test
    public void refreshAndTheLiveTimerResyncWithASpinnerAndShowNewScores() throws Exception {
        // A refresh period of 1 is set before the activity opens, so the timer comes round again
        // soon enough for the second runTimerSync.
        SettingsManager.setLiveRefreshPeriod(AppHost.app(), 1);
        MatchLiveActivity live = open(MatchLiveActivity.class, "1003");
        runTimerSync();
        waitForText(live, R.id.txt_home_team_score, "10");

        // The timer syncs again a period later.
        String feed = AppHost.feed("match-live/1/1003.json");
        // The stored feed is changed by plain text replacement; the search strings must match the
        // JSON's exact spacing, or the unchanged document is posted and the wait for 13 fails.
        AppHost.post("match-live/1/1003.json", feed.replace("\"homeScore\": \"10\"", "\"homeScore\": \"13\"")
                .replace("\"clockStringTime\": \"55:12\"", "\"clockStringTime\": \"58:40\""));
        // The timer's next sync picks up the new document.
        runTimerSync();
        waitForText(live, R.id.txt_home_team_score, "13");
        // The match clock is updated from the same sync.
        assertEquals("58:40", text(live, R.id.txt_match_time));

        // The menu's refresh syncs at once; its spinner shows while the sync runs.
        AppHost.post("match-live/1/1003.json", feed.replace("\"homeScore\": \"10\"", "\"homeScore\": \"13\"")
                .replace("\"awayScore\": \"7\"", "\"awayScore\": \"14\"")
                .replace("\"clockStringTime\": \"55:12\"", "\"clockStringTime\": \"61:05\""));
        Toolbar toolbar = (Toolbar) live.findViewById(R.id.toolbar);
        MenuItem refresh = toolbar.getMenu().findItem(R.id.refresh_button);
        assertNotNull(refresh);
        SpinnerProbe probe = new SpinnerProbe(refresh);
        // EventBus delivers to higher priorities first, so with priority -1 the probe sees the
        // started event after the activity has handled it and put its spinner in.
        EventBus.getDefault().register(probe, -1);
        toolbar.getMenu().performIdentifierAction(R.id.refresh_button, 0);
        // The refresh must have started a MatchLiveSyncService carrying the match id; this is
        // checked before the services run.
        Intent sync = AppHost.startedService(MatchLiveSyncService.class);
        assertEquals("1003", sync.getStringExtra("match_id"));
        AppHost.runStartedServices();
        // Unregistered right after the run, so later events no longer reach the probe.
        EventBus.getDefault().unregister(probe);

        assertTrue(probe.spinnerWhileSyncing);
        // Once the sync has finished, the refresh item's action view is cleared again.
        assertEquals(null, refresh.getActionView());
        waitForText(live, R.id.txt_away_team_score, "14");
        // The title score reads home then away: 13 - 14.
        assertEquals("13 - 14", text(live, R.id.txt_title_score));
        assertEquals("61:05", text(live, R.id.txt_match_time));
        AppHost.screenshot(live, "match-live-refreshed");
    }

    @Test
    public void aLiveMatchWithoutLiveDataShowsTheEmptyViewAndKeepsIt() throws Exception {
        // Match 1001 has no live document, so its sync gives an empty result; the header still
        // shows the teams from the intent extras.
        MatchLiveActivity live = open(MatchLiveActivity.class, "1001");
        runTimerSync();
        assertEquals("Live match", text(live, R.id.text));
        assertEquals("Live match data is not available yet.", text(live, R.id.message));
        assertEquals(View.GONE, live.findViewById(R.id.pager).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.loading).getVisibility());
        assertEquals("England", text(live, R.id.txt_home_team_name));

        // A second empty result (here from the refresh item) keeps the view.
        ((Toolbar) live.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.refresh_button, 0);
        // The second empty result must neither replace the empty view nor bring the pager back.
        AppHost.runStartedServices();
        assertEquals("Live match data is not available yet.", text(live, R.id.message));
        assertEquals(View.GONE, live.findViewById(R.id.pager).getVisibility());
        AppHost.screenshot(live, "match-live-empty");
    }

    @Test
    public void lineUpsSwitchTeamsAndOpenThePlayersProfileWithTheMatch() throws Exception {
        MatchLiveActivity live = open(MatchLiveActivity.class, "1003");
        runTimerSync();
        waitForText(live, R.id.txt_home_team_score, "10");
        View lineUps = page(live, MatchLineUpsFieldFragment.class).getView();
        ViewGroup field = (ViewGroup) lineUps.findViewById(R.id.field_layout);
        // Each side's panel shows a three-letter code.
        assertEquals("WAL", text(lineUps, R.id.home_text));
        assertEquals("FIJ", text(lineUps, R.id.away_text));

        // Clicking the away panel activates it and switches the field to the away side's players;
        // the home players must be gone from the field.
        lineUps.findViewById(R.id.away_panel).performClick();
        assertTrue(lineUps.findViewById(R.id.away_panel).isActivated());
        assertTrue(contains(field, "Page") && contains(field, "Rowe"));
        assertTrue(!contains(field, "Tate"));
        assertTrue(contains((ViewGroup) lineUps.findViewById(R.id.line_ups_left), "Stone"));

        lineUps.findViewById(R.id.home_panel).performClick();
        assertTrue(contains(field, "Vale"));
        // plate() finds the LinearLayout on the field that holds the name; clicking it starts the
        // profile.
        plate(field, "Vale").performClick();
        // The started intent is only recorded, not launched; the profile is built from it below.
        Intent intent = shadowOf(live).getNextStartedActivity();
        assertEquals(PlayerProfileActivity.class.getName(), intent.getComponent().getClassName());
        // The player extra is a Parcelable Player with id 602, the player that setup waited for.
        assertEquals("602", ((Player) intent.getParcelableExtra("player")).getId());
        assertEquals("1003", intent.getStringExtra("match_id"));

        AppHost.screenshot(lineUps, 320, 640, "match-live-lineups-page-home");
        // Tracked so that teardown destroys the profile too.
        PlayerProfileActivity profile = track(Robolectric.buildActivity(PlayerProfileActivity.class, intent)).setup().get();
        // Runs the services the profile started, then idles so the name is bound.
        AppHost.runStartedServices();
        AppHost.idle();
        assertEquals("Dan Vale", text(profile, R.id.txt_player_name));
        AppHost.screenshot(profile, "match-live-player-profile");
    }

    @Test
    public void lineUpHeadersWithoutAPositionOrCoordinateGoAtTheLeft() throws Exception {
        // Two headers are put at the front of the headers array before the screen opens. One has
        // no position at all, and one has a null first coordinate. Both must join the existing
        // Replacements header in the left column, while the players stay on the field.
        AppHost.post("match-live/1/1003.json", AppHost.feed("match-live/1/1003.json").replace("\"headers\": [",
                "\"headers\": [{\"title\": \"Bench\"}, {\"position\": [null, 0.0], \"title\": \"Reserves\"},"));
        MatchLiveActivity live = open(MatchLiveActivity.class, "1003");
        runTimerSync();
        waitForText(live, R.id.txt_home_team_score, "10");
        View lineUps = page(live, MatchLineUpsFieldFragment.class).getView();
        ViewGroup left = (ViewGroup) lineUps.findViewById(R.id.line_ups_left);
        assertTrue(contains(left, "Bench") && contains(left, "Reserves") && contains(left, "Replacements"));
        assertTrue(contains((ViewGroup) lineUps.findViewById(R.id.field_layout), "Vale"));
    }

    @Test
    public void tappingAFixtureRowOpensItsLiveOrPreviewScreen() throws Exception {
        // Built directly with an explicit intent, skipping the splash, because setup has already
        // synced and loaded the data.
        HomeActivity home = track(Robolectric.buildActivity(HomeActivity.class, new Intent(AppHost.app(), HomeActivity.class))).setup().get();
        home.showFragment(FixturePagerFragment.class.getName());
        AppHost.idle();
        AppHost.runStartedServices();

        // Round 2 (the current round): Wales v Fiji is live.
        ListView rows = waitForRows(home, 2);
        // Taps row 0 of the two-row list, as a user would.
        rows.performItemClick(rows.getChildAt(0), 0, rows.getItemIdAtPosition(0));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MatchLiveActivity.class.getName(), intent.getComponent().getClassName());
        // The live screen is built from exactly the intent the fixture list started.
        MatchLiveActivity live = track(Robolectric.buildActivity(MatchLiveActivity.class, intent)).setup().get();
        runTimerSync();
        waitForText(live, R.id.txt_home_team_score, "10");
        assertEquals("Wales", text(live, R.id.txt_home_team_name));
        assertEquals("Fiji", text(live, R.id.txt_away_team_name));

        // Round 3: England v Wales, the second match of the day, is scheduled.
        home.getTabLayout().getTabAt(2).select();
        // Waits until the second row of the visible list shows England at home; rowOf() and text()
        // return null while the list or row is missing, and the loop treats that as not ready.
        for (int i = 0; i < 100 && !"England".equals(text(rowOf(home, 1), R.id.txt_home_team_name)); i++) {
            AppHost.idle();
        }
        // The list is read again, because the visible fixture page has changed.
        rows = currentRows(home);
        rows.performItemClick(rows.getChildAt(1), 1, rows.getItemIdAtPosition(1));
        intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MatchPreviewActivity.class.getName(), intent.getComponent().getClassName());
        // A preview gets its match as a Serializable extra, here 1005.
        assertEquals("1005", ((Match) intent.getSerializableExtra("match")).getId());
        MatchPreviewActivity preview = track(Robolectric.buildActivity(MatchPreviewActivity.class, intent)).setup().get();
        AppHost.runStartedServices();
        // The tabs appear only after the preview document has loaded, so four tabs show that the
        // load finished.
        waitForTabs(preview, 4);
        assertEquals("England", text(preview, R.id.txt_home_team_name));
    }

    @Test
    public void previewShowsTheHeaderAndThePreviewPagesOrTheEmptyView() throws Exception {
        MatchPreviewActivity preview = open(MatchPreviewActivity.class, "1005");
        AppHost.runStartedServices();
        TabLayout tabs = waitForTabs(preview, 4);
        assertEquals("England", text(preview, R.id.txt_home_team_name));
        assertEquals("Wales", text(preview, R.id.txt_away_team_name));
        waitForImage((ImageView) preview.findViewById(R.id.img_home_team));
        assertEquals("Preview", tabs.getTabAt(0).getText().toString());
        assertEquals("Line-ups", tabs.getTabAt(1).getText().toString());
        assertEquals("Head to Head", tabs.getTabAt(2).getText().toString());
        assertEquals("History", tabs.getTabAt(3).getText().toString());
        ViewGroup items = (ViewGroup) page(preview, MatchFeedItemsFragment.class).getView().findViewById(R.id.feed_item_container);
        // Four feed items on the preview page.
        assertEquals(4, items.getChildCount());
        assertTrue(contains(items, "England host Wales at Twickenham with top place in the pool at stake."));
        AppHost.screenshot(preview, "match-preview");

        showTab(tabs, 1);
        ViewGroup field = (ViewGroup) page(preview, MatchLineUpsFieldFragment.class).getView().findViewById(R.id.field_layout);
        assertTrue(contains(field, "Hart") && contains(field, "Cole"));
        AppHost.screenshot(page(preview, MatchLineUpsFieldFragment.class).getView(), 320, 640, "match-preview-lineups-page");

        // A second activity in the same test; match 1006 has no preview, so the empty view shows.
        MatchPreviewActivity empty = open(MatchPreviewActivity.class, "1006");
        AppHost.runStartedServices();
        // The two-line name: "New" over "Zealand".
        assertEquals("New", text(empty, R.id.txt_home_team_name));
        // The home name is split over two views, with the second word in the nick field.
        assertEquals("Zealand", text(empty, R.id.txt_home_team_nick));
        assertEquals("Preview", text(empty, R.id.text));
        assertEquals("A match preview will be available closer to the match start date.", text(empty, R.id.message));
        // The loading view is hidden once the empty view shows.
        assertEquals(View.GONE, empty.findViewById(R.id.loading).getVisibility());
        AppHost.screenshot(empty, "match-preview-empty");
    }

    @Test
    public void aShotOnTheActionFieldShowsItsEventOverTheHeaderUntilDone() throws Exception {
        MatchLiveActivity live = open(MatchLiveActivity.class, "1003");
        runTimerSync();
        waitForText(live, R.id.txt_home_team_score, "10");
        TabLayout tabs = (TabLayout) live.findViewById(R.id.tabs);
        // Tab 5 is the action field; showTab gives the pager a second of looper time to finish
        // scrolling.
        showTab(tabs, 5);
        ViewPager pager = (ViewPager) live.findViewById(R.id.pager);
        assertEquals(5, pager.getCurrentItem());

        ViewGroup shots = (ViewGroup) page(live, MatchActionFieldFragment.class).getView().findViewById(R.id.shots_field);
        List<ShotDotView> dots = new ArrayList<>();
        // Only ShotDotView children are kept; children of any other type are skipped.
        for (int i = 0; i < shots.getChildCount(); i++) {
            if (shots.getChildAt(i) instanceof ShotDotView) {
                dots.add((ShotDotView) shots.getChildAt(i));
            }
        }
        assertEquals(6, dots.size());
        // The shots come sorted by z: the last is Matt Tate's try (event 5).
        dots.get(5).performClick();
        View header = live.findViewById(R.id.match_shots_header);
        // After the click, the shot header is visible and shows the event's type and its minute
        // line.
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("Try", text(live, R.id.txt_title));
        assertEquals("48' - Matt Tate", text(live, R.id.txt_sub_title));
        AppHost.screenshot(live, "match-live-shot");
        // Paging is locked: a swipe stays on the page.
        swipeRight(pager);
        // The drag left the pager on page 5, because paging is locked.
        assertEquals(5, pager.getCurrentItem());

        // Done hides the header and unlocks paging.
        live.findViewById(R.id.btn_match_shots_done).performClick();
        AppHost.idle();
        assertEquals(View.GONE, header.getVisibility());
        // Once the selection is cleared, the first dot is back at full alpha.
        assertEquals(1.0f, dots.get(0).getAlpha(), 0.0f);
        swipeRight(pager);
        // With paging unlocked, the same drag moves back to page 4, the timeline.
        assertEquals(4, pager.getCurrentItem());
        // A second of looper time lets the scroll settle and the timeline page bind its list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHost.idle();
        ListView timeline = (ListView) page(live, MatchActionTimelineFragment.class).getView().findViewById(R.id.list);
        // Thirteen timeline entries from the live document.
        assertEquals(13, timeline.getAdapter().getCount());
        AppHost.screenshot(live, "match-live-timeline");
    }

    @Test
    public void theScoreWormDrawsItsMarginsDownToItsHeight() {
        SMLiveMatchActionWormCollapsableWormView worm = new SMLiveMatchActionWormCollapsableWormView(AppHost.app());
        int width = SMApplicationCore.getScreenWidth();
        // 174 dp converted to pixels with the screen density, for example 348 px at density 2.0;
        // the view is laid out at full screen width and that height.
        int height = (int) (174 * SMApplicationCore.getScreenDensity());
        worm.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        worm.draw(new Canvas(bitmap));
        // A pixel one in from the left and two up from the bottom must not be fully transparent,
        // which shows the drawing reaches down to the view's height.
        assertTrue(Color.alpha(bitmap.getPixel(1, height - 2)) > 0);
    }

    /** Records whether the refresh item shows its spinner when a live sync starts. */
    public static class SpinnerProbe {
        private final MenuItem item;
        /**
         * Set in the event callback and read by the test after the probe is unregistered.
         */
        boolean spinnerWhileSyncing;

        SpinnerProbe(MenuItem item) {
            this.item = item;
        }

        /**
         * EventBus finds this method by its onEvent name and calls it on the posting thread; the
         * class and the method must stay public for that.
         */
        public void onEvent(MatchLiveSyncStartedEvent event) {
            spinnerWhileSyncing = item.getActionView() instanceof ProgressBar;
        }
    }

    /** Opens a match screen as the fixture does: the match row and its two teams as extras. */
    private <T extends Activity> T open(Class<T> type, String matchId) throws Exception {
        // Reads the stored fixture row by id through the content provider, so the setup syncs must
        // already have stored the match.
        Cursor cursor = AppHost.app().getContentResolver().query(Match.Db.CONTENT_URI, Match.PROJECTION_FIXTURE,
                Match.Db.ID + "=?", new String[]{matchId}, null);
        cursor.moveToFirst();
        Match match = Match.parseCursor(cursor);
        cursor.close();
        Intent intent = new Intent(AppHost.app(), type);
        intent.putExtra("match", match);
        // Teams are looked up in memory by the values of getH and getA, converted to strings.
        intent.putExtra("team_home", SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getH())));
        intent.putExtra("team_away", SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getA())));
        // setup() takes the activity through create, start and resume; the controller is tracked
        // for teardown.
        T activity = track(Robolectric.buildActivity(type, intent)).setup().get();
        AppHost.idle();
        return activity;
    }

    private <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        controllers.add(controller);
        return controller;
    }

    /** Runs the started services until a live sync, which the live timer starts on its own thread, has run. */
    private static void runTimerSync() throws Exception {
        // A fresh counter for each call, so only syncs that finish from now on are counted.
        SyncCounter counter = new SyncCounter();
        EventBus.getDefault().register(counter);
        try {
            // Up to 500 rounds, each running the started services and then sleeping a real 10 ms,
            // about 5 s in all, so the timer's own thread has time to start a sync.
            for (int i = 0; i < 500 && counter.finished == 0; i++) {
                AppHost.runStartedServices();
                Thread.sleep(10);
            }
        } finally {
            EventBus.getDefault().unregister(counter);
        }
        if (counter.finished == 0) {
            throw new AssertionError("The live timer started no sync");
        }
        // Idles so the sync's results reach the views.
        AppHost.idle();
    }

    /** Counts the live syncs that have run. */
    public static class SyncCounter {
        /**
         * Incremented in onEvent, which runs on the thread that posts the event; the loop above
         * reads it.
         */
        int finished;

        public void onEvent(MatchLiveSyncFinishedEvent event) {
            finished++;
        }
    }

    /**
     * Uses the framework FragmentManager; getUserVisibleHint picks the page the pager shows from
     * other fragments of the same type.
     */
    private static Fragment page(Activity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getUserVisibleHint()) {
                return fragment;
            }
        }
        throw new AssertionError("No page " + type.getSimpleName() + " shown");
    }

    /** Selects the tab and lets the pager's scroll to its page finish. */
    private static void showTab(TabLayout tabs, int index) {
        // Selecting the tab starts the pager's scroll; the looper time that follows lets it
        // finish.
        tabs.getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHost.idle();
    }

    private static TabLayout waitForTabs(Activity activity, int count) {
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        // Idles up to 100 rounds for the tab count, then asserts it, so a timeout reports the
        // actual count.
        for (int i = 0; i < 100 && tabs.getTabCount() != count; i++) {
            AppHost.idle();
        }
        assertEquals(count, tabs.getTabCount());
        return tabs;
    }

    private static void waitForText(Activity activity, int id, String value) {
        // Idles up to 100 rounds for the text, then asserts it, so a timeout shows the value that
        // is actually displayed.
        for (int i = 0; i < 100 && !value.equals(text(activity, id)); i++) {
            AppHost.idle();
        }
        assertEquals(value, text(activity, id));
    }

    private static void waitForImage(ImageView view) {
        // Stops as soon as the view has a drawable, or after 100 rounds.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            // Picasso hands loaded images over in batches, after a delay of the looper clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            AppHost.idle();
        }
        // Fails if no image arrived within the rounds.
        assertNotNull(view.getDrawable());
    }

    /** A drag from the pager's left edge to its right: the previous page, unless paging is locked. */
    private static void swipeRight(ViewPager pager) {
        // All events share one down time: ten moves of 28 px each, 10 ms apart, take x from 10 to
        // 290, and the up comes at 110 ms.
        long start = SystemClock.uptimeMillis();
        // The drag runs along the pager's vertical middle.
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, 10 + i * 28, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, 290, y, 0));
        AppHost.idle();
    }

    /** The player plate on the field whose name is the given text. */
    private static View plate(ViewGroup field, String name) {
        // Only LinearLayout children are treated as plates; the first one that holds the name is
        // returned.
        for (int i = 0; i < field.getChildCount(); i++) {
            if (field.getChildAt(i) instanceof LinearLayout && contains((ViewGroup) field.getChildAt(i), name)) {
                return field.getChildAt(i);
            }
        }
        throw new AssertionError("No plate " + name);
    }

    private static boolean contains(ViewGroup group, String text) {
        // Depth-first search in which a TextView's whole text must equal the given text; a
        // substring does not count.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return true;
            }
            if (child instanceof ViewGroup && contains((ViewGroup) child, text)) {
                return true;
            }
        }
        return false;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        // A null view gives null, so a wait can treat a missing row as not ready instead of
        // throwing.
        return view == null ? null : ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The list of the fixture page the pager shows. */
    private static ListView currentRows(HomeActivity home) {
        // Uses the support FragmentManager, unlike page(); isAdded and the visible hint pick the
        // fixture page that is shown, and null is returned before it exists.
        for (android.support.v4.app.Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FixtureListFragment && fragment.isAdded() && fragment.getUserVisibleHint()) {
                return (ListView) fragment.getView().findViewById(R.id.list);
            }
        }
        return null;
    }

    private static View rowOf(HomeActivity home, int position) {
        ListView rows = currentRows(home);
        // Null when there is no visible list; getChildAt also gives null past the last laid-out
        // row.
        return rows == null ? null : rows.getChildAt(position);
    }

    private static ListView waitForRows(HomeActivity home, int count) {
        // Each round idles first and then checks the visible list for exactly count laid-out rows;
        // after 100 rounds the test fails.
        for (int i = 0; i < 100; i++) {
            AppHost.idle();
            ListView rows = currentRows(home);
            if (rows != null && rows.getChildCount() == count) {
                return rows;
            }
        }
        throw new AssertionError("The fixture page did not show " + count + " rows");
    }
}
