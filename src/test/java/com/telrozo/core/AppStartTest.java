/*
 * Drives the app's launch through SplashActivity under Robolectric and checks where it lands. With
 * the local FeedServer running, it must reach HomeActivity with the team and player dictionary
 * held by SMApplicationCore. With no server, it must still reach HomeActivity, the Settings
 * provider must still hold settings, and there must be no teams. In both tests
 * AppHost.waitForActivity carries the splash on to HomeActivity.
 */
package com.telrozo.core;

import android.database.Cursor;

import com.telrozo.core.data.Settings;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.SplashActivity;
import com.telrozo.stub.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's start: the splash syncs settings and competitions, loads the dictionary and moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashEndsOnHomeWithTeamsAndPlayersLoaded() throws Exception {
        // The server is stopped in finally, so a failed assertion does not leave it running into
        // the next test.
        FeedServer server = AppHost.startServer();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            HomeActivity home = AppHost.waitForActivity(splash, HomeActivity.class);

            assertNotNull(home);
            assertTrue(splash.isFinishing());
            // Six teams and eighteen players are the counts the served competition data yields.
            assertEquals(6, SMApplicationCore.getInstance().getTeams().size());
            assertEquals("New Zealand", SMApplicationCore.getInstance().getTeamById("20").getName());
            assertEquals(18, SMApplicationCore.getInstance().getPlayers().size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void withTheServerDownTheBundledSettingsLoadAndTheSplashMovesOn() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        HomeActivity home = AppHost.waitForActivity(splash, HomeActivity.class);

        assertNotNull(home);
        // No FeedServer is started in this test, so the settings row read here was stored without
        // a fetch.
        Cursor cursor = AppHost.app().getContentResolver().query(Settings.Db.CONTENT_URI, null, null, null, null);
        Settings settings = Settings.WRAP_CURSOR.apply(cursor);
        cursor.close();
        assertNotNull(settings.getSettingsOld());
        // The team list stays null, not empty, when no competition feed arrives.
        assertNull(SMApplicationCore.getInstance().getTeams());
    }
}
