/*
 * A single Robolectric test of the TV guide pager in HomeActivity. It starts the feed server, runs
 * the quick scores service and the dictionary load, then shows the pager fragment. It checks that
 * one tab per region appears, that the page for the first region lists its matches, and that
 * choosing the second tab stores "gb" in both SMApplicationCore and SettingsManager. Reopening the
 * fragment must then start on the stored region. The server is stopped in a finally block, so it
 * stops even when an assertion fails.
 */
package com.telrozo.core.ui.tvguide;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrozo.core.AppHost;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.service.QuickScoresSyncService;
import com.telrozo.core.task.DictionaryLoadTask;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.stub.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rugby.worldcup.live.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The TV guide screen in HomeActivity, fed by stubs/server/data/tvguide/3/default.json and the
 * fixture's matches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TVGuideScreenTest {

    @Test
    public void showsTheChosenRegionsMatchesAndSavesANewChoice() throws Exception {
        // Started inside the test and stopped in the finally block below, as this class has no
        // setup or teardown methods.
        FeedServer server = AppHost.startServer();
        try {
            HomeActivity home = AppHost.start(HomeActivity.class, null);
            // Quick scores start the fixture, competition and TV guide syncs; the teams are then read as the splash does.
            AppHost.app().startService(new Intent(AppHost.app(), QuickScoresSyncService.class));
            AppHost.runStartedServices();
            new DictionaryLoadTask().execute(AppHost.app());
            AppHost.idle();
            home.showFragment(TVGuidePagerFragment.class.getName());
            AppHost.idle();

            // No region chosen yet: the first one (by id) is shown.
            assertNull(SMApplicationCore.getTVRegion());
            ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
            assertEquals("Australia", home.getTabLayout().getTabAt(0).getText().toString());
            assertEquals("United Kingdom", home.getTabLayout().getTabAt(1).getText().toString());
            assertEquals(0, pager.getCurrentItem());
            // The texts helper flattens a page's TextViews depth-first, giving for each broadcast
            // its match and then its channel and time. The order asserted is the order on the
            // page, which for the United Kingdom lists 21:00 before 17:45 on the same day.
            assertEquals(Arrays.asList(
                    "Wales v Fiji", "Nine  Sun 27 Sep, 00:30",
                    "Australia v South Africa", "Fox Sports  Sun 27 Sep, 05:00",
                    "New Zealand v Australia", "Nine  Sun 4 Oct, 03:45",
                    "New Zealand v Australia", "Fox Sports  Sun 4 Oct, 07:00"), texts(pager.getChildAt(0)));
            AppHost.screenshot(home, "tvguide-australia");

            // Selecting a tab moves the pager; the idle lets the page change and the choice be
            // saved.
            home.getTabLayout().getTabAt(1).select();
            AppHost.idle();
            assertEquals(1, pager.getCurrentItem());
            assertEquals(Arrays.asList(
                    "Wales v Fiji", "ITV  Sat 26 Sep, 15:30",
                    "England v Wales", "ITV  Sat 3 Oct, 21:00",
                    "New Zealand v Australia", "ITV  Sat 3 Oct, 17:45"), texts(pager.getChildAt(1)));
            // The region chosen through the tab is kept in memory and in the settings, as a code
            // along with its display name.
            assertEquals("gb", SMApplicationCore.getTVRegion());
            assertEquals("gb", SettingsManager.getTVRegion(AppHost.app()));
            assertEquals("United Kingdom", SettingsManager.getTVRegionName(AppHost.app()));
            AppHost.screenshot(home, "tvguide-united-kingdom");

            // Opened again, the screen starts on the chosen region.
            home.showFragment(TVGuidePagerFragment.class.getName());
            AppHost.idle();
            assertEquals(1, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
        } finally {
            server.stop();
        }
    }

    /**
     * Collects every TextView's text under the view, depth-first and in child order; views of
     * other kinds are passed over unless they are groups.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
