/*
 * Runs each sync IntentService against the local FeedServer and checks the content provider rows
 * it writes. run builds the service with Robolectric and calls handleIntent on the test thread, so
 * the rows are in place when it returns. count and text query the provider and close the cursor
 * even if reading fails. Services that a run starts are only recorded until
 * AppHost.runStartedServices executes them, which is how the quick-scores test follows the chain
 * of fetches.
 */
package com.telrozo.core.service;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.telrozo.core.AppHost;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Competition;
import com.telrozo.core.data.Ladder;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Round;
import com.telrozo.core.data.Stats;
import com.telrozo.core.data.TVGuide;
import com.telrozo.core.data.Team;
import com.telrozo.core.event.CompetitionLoadedEvent;
import com.telrozo.stub.FeedServer;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sync services against the feed server stand-in: each stores what its screens read.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedSyncServicesTest {

    private FeedServer server;
    /**
     * Incremented by onEvent, which EventBus calls by method name while this instance is
     * registered.
     */
    private int competitionLoadedEvents;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        // The news services the application started are run by the news test, not here.
        while (shadowOf(AppHost.app()).getNextStartedService() != null) {
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    public void onEvent(CompetitionLoadedEvent event) {
        competitionLoadedEvents++;
    }

    @Test
    public void competitionSyncStoresTheDictionaryAndMovesTheSplashOn() {
        // Registration covers only this sync, so the single event counted must come from it.
        EventBus.getDefault().register(this);
        run(CompetitionSyncService.class);
        EventBus.getDefault().unregister(this);

        assertEquals(1, competitionLoadedEvents);
        assertEquals(2, count(Competition.Db.CONTENT_URI, null));
        // text returns the first matching row's column, or null when no row matches.
        assertEquals("Round 3", text(Round.Db.CONTENT_URI, Round.Db.NAME, "competitionId=? AND id=?", "rwc2015", "3"));
        assertEquals("New Zealand", text(Team.Db.CONTENT_URI, Team.Db.NAME, "id=?", "20"));
        assertEquals(3, count(Player.Db.CONTENT_URI, "teamId=?", "20"));
    }

    @Test
    public void newsSyncsReplaceTheRowsOfTheirType() {
        // The team-scoped news syncs use this team id, which gives the teamId=10 rows checked
        // below.
        SMApplicationCore.setMyTeamId(AppHost.app(), "10");
        run(NewsSyncService.class);
        int latest = count(NewsItem.Db.CONTENT_URI, "type=?", "0");
        // The latest-news sync runs a second time; an unchanged type-0 count shows that rows are
        // replaced, not appended.
        run(NewsSyncService.class);
        run(NewsVideoSyncService.class);
        run(NewsTeamSyncService.class);
        run(NewsPlayerSyncService.class);

        assertTrue(latest > 0);
        assertEquals(latest, count(NewsItem.Db.CONTENT_URI, "type=?", "0"));
        // Each of the other news syncs must have stored rows of its own type; the two team-scoped
        // types are filtered to team 10.
        assertTrue(count(NewsItem.Db.CONTENT_URI, "type=?", "3") > 0);
        assertTrue(count(NewsItem.Db.CONTENT_URI, "type=? AND teamId=10", "1") > 0);
        assertTrue(count(NewsItem.Db.CONTENT_URI, "type=? AND teamId=10", "2") > 0);
    }

    @Test
    public void screenFeedsAreStoredForTheirScreens() {
        run(LadderSyncService.class);
        run(StatsSyncService.class);
        run(TVGuideSyncService.class);

        // Each screen reads its feed back through the model's WRAP_CURSOR, as the screens do; the
        // ladder must have six sections.
        assertEquals(6, Ladder.WRAP_CURSOR.apply(query(Ladder.Db.CONTENT_URI)).getLadderSectionList().size());
        assertNotNull(Stats.WRAP_CURSOR.apply(query(Stats.Db.CONTENT_URI)).getStatsOld());
        assertNotNull(TVGuide.WRAP_CURSOR.apply(query(TVGuide.Db.CONTENT_URI)).getTVGuideOld());
    }

    @Test
    public void quickScoresFetchANewFixtureFirstAndEachNewVersionOnce() throws Exception {
        // With no fixture stored yet, quick scores must first start FixtureSyncService; at this
        // point it is only recorded.
        run(QuickScoresSyncService.class);
        assertNotNull(AppHost.startedService(FixtureSyncService.class));
        AppHost.runStartedServices(); // fixture, quick scores again, then the dependent feeds

        // The fixture feed has the live match at 20', quick scores at 55'.
        assertEquals("55'", text(Match.Db.CONTENT_URI, Match.Db.CS, "id=?", "1003"));
        // The ladder is one of the dependent feeds that runStartedServices ran after the fixture.
        assertNotNull(Ladder.WRAP_CURSOR.apply(query(Ladder.Db.CONTENT_URI)).getJson());

        // A second run against the same data must start no other feed service.
        run(QuickScoresSyncService.class);
        for (Intent started : shadowOf(AppHost.app()).getAllStartedServices()) {
            // No feed is fetched again; only a quick-scores timer left by another test may start its service.
            assertEquals(QuickScoresSyncService.class.getName(), started.getComponent().getClassName());
        }
    }

    private static void run(Class<? extends IntentService> service) {
        // handleIntent calls the service's onHandleIntent directly, so the sync finishes before
        // run returns.
        Robolectric.buildIntentService(service, new Intent(AppHost.app(), service)).create().handleIntent();
    }

    private static Cursor query(Uri uri) {
        return AppHost.app().getContentResolver().query(uri, null, null, null, null);
    }

    private static int count(Uri uri, String where, String... args) {
        Cursor cursor = AppHost.app().getContentResolver().query(uri, null, where, args, null);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    private static String text(Uri uri, String column, String where, String... args) {
        Cursor cursor = AppHost.app().getContentResolver().query(uri, new String[]{column}, where, args, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
