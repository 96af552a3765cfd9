/*
 * Checks the stats screen of HomeActivity against a local stub feed server. It covers one tab per
 * ranking, the order and format of each list's rows, the tap that opens a player profile, and the
 * refresh when stored stats change. openStats syncs the quick scores, shows StatsPagerFragment,
 * then loads the player dictionary and waits until the first list has an adapter, so every test
 * starts with filled lists. showTab selects a tab through the TabLayout and finds its
 * StatsFragment among the pager's child fragments by the stats_index argument. Rows are tapped
 * with a down and up touch pair dispatched to the RecyclerView.
 */
package com.telrozo.core.ui.stats;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrozo.core.AppHost;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Stats;
import com.telrozo.core.service.QuickScoresSyncService;
import com.telrozo.core.task.DictionaryLoadTask;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.player.PlayerProfileActivity;
import com.telrozo.stub.FeedServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import rugby.worldcup.live.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stats screen in HomeActivity, fed by stubs/server/data/stats/1/default.json: two rankings,
 * tries and tackles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatsScreenTest {

    private FeedServer server;

    @Before
    public void startServer() throws Exception {
        AppHost.resetPicasso();
        server = AppHost.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsOneTabPerRankingWithPlayersRankedByThatStat() throws Exception {
        HomeActivity home = openStats();
        assertEquals(2, home.getTabLayout().getTabCount());
        // trim() drops any padding around the tab label text.
        assertEquals("TRY SCORERS", home.getTabLayout().getTabAt(0).getText().toString().trim());
        assertEquals("MOST TACKLES", home.getTabLayout().getTabAt(1).getText().toString().trim());

        // Tries: the 13 players who scored, 3 tries first; the format is "avg".
        RecyclerView tries = showTab(home, 0);
        // The tries list has only 13 rows while tackles has 18, so the tries ranking leaves some
        // players out.
        assertEquals(13, tries.getAdapter().getItemCount());
        View first = waitForImages(tries.getChildAt(0));
        assertEquals("1", text(first, R.id.rank));
        assertEquals("Sam Cole", text(first, R.id.player_name));
        assertEquals("England", text(first, R.id.team_name));
        assertEquals("3", text(first, R.id.stat_value));
        assertEquals("avg. 3.0", text(first, R.id.ave_value));
        screenshot(home, "stats-tries");

        // Tackles: all 18 players, 38 first; the format shows the position.
        RecyclerView tackles = showTab(home, 1);
        assertEquals(18, tackles.getAdapter().getItemCount());
        first = waitForImages(tackles.getChildAt(0));
        assertEquals("Dan Vale", text(first, R.id.player_name));
        assertEquals("Wales", text(first, R.id.team_name));
        assertEquals("38", text(first, R.id.stat_value));
        assertEquals("(Fly-half)", text(first, R.id.ave_value));
        // The second row holds 37, below the top row's 38, so the list is ranked from high to low.
        assertEquals("37", text(tackles.getChildAt(1), R.id.stat_value));
        screenshot(home, "stats-tackles");
    }

    @Test
    public void tappingAPlayerOpensHisProfile() throws Exception {
        HomeActivity home = openStats();
        RecyclerView tackles = showTab(home, 1);
        tap(tackles, tackles.getChildAt(0));

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerProfileActivity.class.getName(), intent.getComponent().getClassName());
        // The profile receives the player object itself, whose id must be 602.
        Player player = intent.getParcelableExtra("player");
        assertEquals("602", player.getId());

        PlayerProfileActivity profile = AppHost.start(PlayerProfileActivity.class, intent);
        AppHost.idle();
        assertEquals("Dan Vale", ((TextView) profile.findViewById(R.id.txt_player_name)).getText().toString());
        // Three pages, because the intent carries no match id.
        assertEquals(3, ((ViewPager) profile.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void newStatsShowAndAPlayerMissingFromTheDictionaryOpensNothing() throws Exception {
        HomeActivity home = openStats();
        showTab(home, 1);
        // Reads the stored stats, adds player 999 to the p map with 40 tackles, and writes the
        // result back. Since 40 beats the top 38, the new player should rank first.
        Cursor cursor = home.getContentResolver().query(Stats.Db.CONTENT_URI, null, null, null, null);
        Stats stats = Stats.WRAP_CURSOR.apply(cursor);
        cursor.close();
        JSONObject json = new JSONObject(stats.getStatsJson());
        json.getJSONObject("p").put("999", new JSONObject("{\"tr\": 0, \"tk\": 40, \"gm\": 1, \"pos\": \"Lock\"}"));
        stats.setStatsJson(json.toString());
        // The insert alone must make the screen reload; nothing else is called before the checks.
        home.getContentResolver().insert(Stats.Db.CONTENT_URI, stats.getContentValues());
        AppHost.idle();
        // The new stats keep the tab the user is on.
        assertEquals(1, home.getTabLayout().getSelectedTabPosition());

        RecyclerView tackles = showTab(home, 1);
        // The 18 players plus 999 give 19 rows, with 999 first at 40 tackles.
        assertEquals(19, tackles.getAdapter().getItemCount());
        // Player 999 has no dictionary entry, so its row shows an empty name and tapping it must
        // start no activity.
        assertEquals("", text(tackles.getChildAt(0), R.id.player_name));
        tap(tackles, tackles.getChildAt(0));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    // Helpers

    /** Lets Picasso hand over the images still loading, then writes target/screens/NAME.png. */
    private static void screenshot(android.app.Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppHost.screenshot(activity, name);
    }

    /**
     * Home with the stats screen, as the app gets there: quick scores sync the competition and the
     * stats, the screen shows its tabs, and the lists fill once the player dictionary has loaded.
     */
    private static HomeActivity openStats() throws Exception {
        HomeActivity home = AppHost.start(HomeActivity.class, null);
        AppHost.app().startService(new Intent(AppHost.app(), QuickScoresSyncService.class));
        AppHost.runStartedServices();
        home.showFragment(StatsPagerFragment.class.getName());
        AppHost.idle();
        assertNotNull(pager(home).getAdapter());

        new DictionaryLoadTask().execute(AppHost.app());
        // Waits up to 100 idle rounds for the dictionary task to finish, until the first list gets
        // its adapter.
        for (int i = 0; i < 100 && list(home, 0).getAdapter() == null; i++) {
            AppHost.idle();
        }
        return home;
    }

    private static ViewPager pager(HomeActivity home) {
        return (ViewPager) home.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(R.id.pager);
    }

    private static RecyclerView list(HomeActivity home, int index) {
        Fragment pagerFragment = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        for (Fragment fragment : pagerFragment.getChildFragmentManager().getFragments()) {
            // Pages are told apart by stats_index, because the pager keeps more than the visible
            // page alive.
            if (fragment instanceof StatsFragment && fragment.getArguments().getInt("stats_index") == index) {
                return (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no page " + index);
    }

    private static RecyclerView showTab(HomeActivity home, int index) {
        // Selecting through the TabLayout also moves the pager, so the page is current before it
        // is looked up.
        home.getTabLayout().getTabAt(index).select();
        AppHost.idle();
        RecyclerView list = list(home, index);
        assertNotNull(list.getAdapter());
        // A child count above 0 means rows have been laid out, which getChildAt(0) and tap rely
        // on.
        assertTrue(list.getChildCount() > 0);
        return list;
    }

    /** Waits for the row's flag and photo (Picasso fetches them from the feed server). */
    private static View waitForImages(View row) {
        ImageView flag = (ImageView) row.findViewById(R.id.team_flag);
        ImageView photo = (ImageView) row.findViewById(R.id.player_image);
        // Gives up after at most 100 rounds of 250 ms, 25 seconds of looper time, if either image
        // is still missing.
        for (int i = 0; i < 100 && (flag.getDrawable() == null || photo.getDrawable() == null); i++) {
            // Picasso hands loaded images over in batches, after a delay of the looper clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            AppHost.idle();
        }
        assertNotNull(flag.getDrawable());
        assertNotNull(photo.getDrawable());
        return row;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void tap(RecyclerView list, View row) {
        // Taps the centre of the row in the list's own coordinates, since getLeft and getTop are
        // measured from the row's parent, which is the list.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        // The release comes 50 ms after the press at the same point, so the pair reads as a tap
        // and not a drag.
        MotionEvent release = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(press);
        list.dispatchTouchEvent(release);
        // Events from obtain come from a shared pool, so they are recycled once dispatched.
        press.recycle();
        release.recycle();
        AppHost.idle();
    }
}
