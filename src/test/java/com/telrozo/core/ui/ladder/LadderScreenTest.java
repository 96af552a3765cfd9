/*
 * Robolectric test of the ladder screen. It starts the feed server and opens HomeActivity
 * directly. It then runs the quick scores sync and the dictionary load by hand to get the data the
 * splash would otherwise bring. With the data in place, it shows the ladder pager and checks both
 * tabs row by row. Each row is read as the flattened texts of its views plus the colour of its
 * legend view; rows() maps a tab index to the LinearLayout inside that page's ScrollView. The
 * server is stopped in a finally block, so a failed assertion does not leave it running.
 */
package com.telrozo.core.ui.ladder;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telrozo.core.AppHost;
import com.telrozo.core.service.QuickScoresSyncService;
import com.telrozo.core.task.DictionaryLoadTask;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.stub.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rugby.worldcup.live.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ladder screen in HomeActivity, fed by stubs/server/data/ladder/3/default.json.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LadderScreenTest {

    @Test
    public void showsOneTabPerLadderTabWithItsSectionsColumnsAndLegendColours() throws Exception {
        // The server must be up before the activity starts, because the syncs below fetch from it.
        FeedServer server = AppHost.startServer();
        try {
            HomeActivity home = AppHost.start(HomeActivity.class, null);
            // Quick scores start the fixture, competition and ladder syncs; the teams are then read as the splash does.
            AppHost.app().startService(new Intent(AppHost.app(), QuickScoresSyncService.class));
            // The services run before the dictionary load, so the teams it reads are already
            // stored.
            AppHost.runStartedServices();
            new DictionaryLoadTask().execute(AppHost.app());
            AppHost.idle();
            // The fragment is shown only after the data is in place, so the pager builds its tabs
            // from the synced ladder.
            home.showFragment(LadderPagerFragment.class.getName());
            AppHost.idle();

            ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
            // The adapter count equals the tab count: one page for each ladder tab.
            assertEquals(2, pager.getAdapter().getCount());
            assertEquals(View.VISIBLE, home.getTabLayout().getVisibility());
            assertEquals("Pools", home.getTabLayout().getTabAt(0).getText().toString());
            assertEquals("Points", home.getTabLayout().getTabAt(1).getText().toString());

            LinearLayout pools = rows(pager, 0);
            // Eight rows: a header for each pool followed by its teams, so rows 0 and 4 are
            // headers, rows 1 to 3 are Pool A and rows 5 to 7 are Pool B.
            assertEquals(8, pools.getChildCount());
            // A row's texts come out in view order: the name cell first, then one cell per column.
            assertEquals(Arrays.asList("Pool A", "P", "W", "D", "L", "Pts"), texts(pools.getChildAt(0)));
            assertEquals(Arrays.asList("England", "1", "1", "0", "0", "5"), texts(pools.getChildAt(1)));
            assertEquals(Arrays.asList("Fiji", "1", "0", "0", "1", "0"), texts(pools.getChildAt(3)));
            assertEquals(Arrays.asList("Pool B", "P", "W", "D", "L", "Pts"), texts(pools.getChildAt(4)));
            assertEquals(Arrays.asList("South Africa", "2", "0", "0", "2", "2"), texts(pools.getChildAt(7)));
            // Colours are compared as ints from Color.parseColor; legend() casts the background to
            // ColorDrawable, so any other kind of background fails the test.
            assertEquals(Color.parseColor("#2e7d32"), legend(pools.getChildAt(1)));
            assertEquals(Color.parseColor("#f9a825"), legend(pools.getChildAt(3)));
            // The flag image loads asynchronously; loaded() waits for it and returns null if it
            // never comes.
            assertNotNull(loaded((ImageView) pools.getChildAt(1).findViewById(R.id.ladder_flag)));
            AppHost.screenshot(home, "ladder-pools");

            home.getTabLayout().getTabAt(1).select();
            AppHost.idle();
            LinearLayout points = rows(pager, 1);
            // Seven rows: one Overall header plus six teams; the difference column is signed, so
            // 35 for and 11 against gives +24 and the reverse gives -24.
            assertEquals(7, points.getChildCount());
            assertEquals(Arrays.asList("Overall", "PF", "PA", "PD"), texts(points.getChildAt(0)));
            assertEquals(Arrays.asList("England", "35", "11", "+24"), texts(points.getChildAt(1)));
            assertEquals(Arrays.asList("Fiji", "11", "35", "-24"), texts(points.getChildAt(6)));
            // Fiji's legend keeps the same colour on the points tab as on the pools tab.
            assertEquals(Color.parseColor("#f9a825"), legend(points.getChildAt(6)));
            AppHost.screenshot(home, "ladder-points");
        } finally {
            server.stop();
        }
    }

    /** The rows of a tab's page; the pager adds the pages in tab order. */
    private static LinearLayout rows(ViewPager pager, int tab) {
        // Each page is a ScrollView whose first child holds the rows; a change to the page layout
        // makes these casts fail.
        return (LinearLayout) ((ScrollView) pager.getChildAt(tab)).getChildAt(0);
    }

    /** The image's drawable once Picasso has put it in (its results wait for the clock to move on). */
    private static Drawable loaded(ImageView image) throws Exception {
        // At most 40 rounds: a real 25 ms sleep gives Picasso's worker time to finish, then 100 ms
        // of looper time delivers its result to the view.
        for (int i = 0; i < 40 && image.getDrawable() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return image.getDrawable();
    }

    private static int legend(View row) {
        // Reads the background colour of the row's legend view.
        return ((ColorDrawable) row.findViewById(R.id.ladder_legend).getBackground()).getColor();
    }

    /**
     * Same depth-first flattening as in the head-to-head test, but it builds a new list from the
     * recursive results.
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
