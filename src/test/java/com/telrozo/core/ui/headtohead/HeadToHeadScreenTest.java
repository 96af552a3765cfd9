/*
 * Robolectric tests of the head-to-head screen. Each test walks the app from the splash into
 * HomeActivity and shows the head-to-head pager. It then picks entries in a page's left and right
 * spinners and waits until the page's tables are titled with the chosen pair. The helpers repeat
 * one pattern: act on a view, then idle the main looper and run the services the app started. The
 * tables only fill in after a started service has fetched the feed. A feed server is started
 * before each test and stopped after it, through the shared server field.
 */
package com.telrozo.core.ui.headtohead;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.telrozo.core.AppHost;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.SplashActivity;
import com.telrozo.stub.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import rugby.worldcup.live.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The head-to-head screen in HomeActivity, fed by stubs/server/data/headtohead/1/<ids>.json.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class HeadToHeadScreenTest {

    private FeedServer server;

    @Before
    public void startServer() throws Exception {
        // Picasso is reset before the server starts, in the same order the match tests use in
        // their setup.
        AppHost.resetPicasso();
        server = AppHost.startServer();
    }

    @After
    public void stopServer() {
        // An @After method runs even when the test body throws, so a failed test still stops its
        // server before the next test starts another.
        server.stop();
    }

    @Test
    public void choosingTwoTeamsShowsTheirTablesAndAnotherPairReplacesThem() throws Exception {
        HomeActivity home = openHeadToHead();
        // Tab index 0 is the teams page and index 1 the players page, the same indexes that page()
        // takes.
        assertEquals(2, home.getTabLayout().getTabCount());
        assertEquals("Teams", home.getTabLayout().getTabAt(0).getText().toString());
        View page = page(home, 0);

        // The page opens on the first two teams by name.
        List<String> texts = waitForTables(page, "Australia v England");
        // Texts are collected in view order, so the first one is the table title; contains() here
        // checks for a label or value anywhere in the tables.
        assertTrue(texts.contains("Won"));
        assertTrue(texts.contains("25"));

        // Both sides are chosen before waiting; each choose() call idles and runs started services
        // on its own, so a load may already start after the left choice alone.
        choose(page, R.id.left_choice, "England");
        choose(page, R.id.right_choice, "New Zealand");
        texts = waitForTables(page, "England v New Zealand");
        // The old pair's title must be gone, which shows the new tables replaced the old ones
        // rather than being added after them.
        assertFalse(texts.contains("Australia v England"));
        assertTrue(texts.contains("33"));
        assertTrue(texts.contains("Warm-up 2015"));
        screenshot(home, "headtohead-teams");
    }

    @Test
    public void choosingTwoPlayersShowsTheirTables() throws Exception {
        HomeActivity home = openHeadToHead();
        // Selecting tab 1 and idling lets the pager lay out the players page before page(home, 1)
        // reads it.
        home.getTabLayout().getTabAt(1).select();
        AppHost.idle();
        View page = page(home, 1);

        choose(page, R.id.left_choice, "Sam Cole");
        choose(page, R.id.right_choice, "Dan Vale");
        List<String> texts = waitForTables(page, "Sam Cole v Dan Vale");
        assertTrue(texts.contains("Tries"));
        assertTrue(texts.contains("38"));
        screenshot(home, "headtohead-players");
    }

    // Helpers

    /** The app's start (splash, feeds, dictionary), then the head-to-head screen. */
    private static HomeActivity openHeadToHead() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        HomeActivity home = AppHost.waitForActivity(splash, HomeActivity.class);
        home.showFragment(HeadToHeadPagerFragment.class.getName());
        AppHost.idle();
        AppHost.runStartedServices();
        return home;
    }

    /** The teams page (0) or the players page (1). */
    private static View page(HomeActivity home, int index) {
        // The pager sits inside the fragment in content_frame; getChildAt(index) assumes the
        // pager's child order matches the page order.
        ViewPager pager = (ViewPager) home.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(R.id.pager);
        return pager.getChildAt(index);
    }

    /** Picks the named entry in the spinner, as a tap on it would. */
    private static void choose(View page, int spinnerId, String name) throws Exception {
        Spinner spinner = (Spinner) page.findViewById(spinnerId);
        // Linear search over the adapter items; each item is compared to the name with equals, so
        // a match needs an item equal to that exact string.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (name.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                // 100 ms of looper time lets the spinner's posted selection callback run; the idle
                // and the service run then carry out any load the selection started.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                AppHost.idle();
                AppHost.runStartedServices();
                return;
            }
        }
        // A missing entry fails the test with its name instead of silently keeping the old
        // selection.
        throw new AssertionError("no entry " + name);
    }

    /** Waits until the page's tables start with the given title; returns all their texts. */
    private static List<String> waitForTables(View page, String title) throws Exception {
        LinearLayout tables = (LinearLayout) page.findViewById(R.id.feed_item_container);
        List<String> texts = new ArrayList<>();
        // Up to 100 rounds; each round collects the texts again from scratch, so text from an
        // older table does not linger in the list.
        for (int i = 0; i < 100; i++) {
            texts.clear();
            collectTexts(tables, texts);
            // An empty container, or a different first text, means the tables for this pair have
            // not arrived yet.
            if (!texts.isEmpty() && title.equals(texts.get(0))) {
                return texts;
            }
            // Services run before the idle, so a request started by the previous idle is served
            // and its result can reach the views.
            AppHost.runStartedServices();
            AppHost.idle();
        }
        // On timeout, the message lists the texts last seen on screen.
        throw new AssertionError("no tables for " + title + ", shown: " + texts);
    }

    /**
     * Depth-first walk with children in index order: a TextView is taken as a leaf, other groups
     * are searched, and any other view adds nothing.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void screenshot(HomeActivity home, String name) throws Exception {
        // 500 ms of looper time lets delayed work, such as image results, reach the views before
        // the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppHost.screenshot(home, name);
    }
}
