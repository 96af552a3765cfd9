/*
 * Tests the player profile screen end to end under Robolectric against a local stub feed server.
 * Each test builds PlayerProfileActivity from an intent carrying player 602 from the dictionary,
 * runs the sync services the activity starts, and idles the main looper. It then checks the
 * header, the tabs and the feed items each tab builds. Setup must load the dictionary first,
 * because every test puts that player into its intent. The helpers switch the ViewPager and find
 * the matching PlayerProfileFragment by its pager_position argument, or walk the view tree
 * recursively to count views or find an exact text.
 */
package com.telrozo.core.ui.player;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrozo.core.AppHost;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.service.PlayerProfileLiveSyncService;
import com.telrozo.core.service.PlayerProfileSyncService;
import com.telrozo.core.service.QuickScoresSyncService;
import com.telrozo.core.task.DictionaryLoadTask;
import com.telrozo.core.ui.GaugeView;
import com.telrozo.core.ui.QuadrantGraphView;
import com.telrozo.core.ui.RadialMultiView;
import com.telrozo.core.ui.RadialView;
import com.telrozo.stub.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import rugby.worldcup.live.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player profile of Dan Vale (602, Wales, number 10), fed by
 * stubs/server/data/player-profile/4/602.json and, within the live match 1003,
 * player-profile-live/4/602-1003.json.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerProfileTest {

    /**
     * Stub server the profile is fed from; it is started fresh before each test and stopped after
     * it, so no test sees another's server.
     */
    private FeedServer server;

    @Before
    public void startServer() throws Exception {
        // Resets the Picasso instance so each test starts its image loading afresh.
        AppHost.resetPicasso();
        server = AppHost.startServer();
        // The competition feed fills the player dictionary, as at the app's start.
        AppHost.app().startService(new Intent(AppHost.app(), QuickScoresSyncService.class));
        // Under Robolectric, startService only records the intent, so the quick scores service
        // does no work until it is run here.
        AppHost.runStartedServices();
        new DictionaryLoadTask().execute(AppHost.app());
        // Polls for up to 100 idle rounds until the dictionary task has loaded player 602. If that
        // never happens, the loop ends quietly rather than failing here.
        for (int i = 0; i < 100 && SMApplicationCore.getInstance().getPlayerById("602") == null; i++) {
            AppHost.idle();
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheHeaderAndTheSyncedTabsWithTheirFeedItems() throws Exception {
        Intent intent = new Intent(AppHost.app(), PlayerProfileActivity.class);
        intent.putExtra("player", SMApplicationCore.getInstance().getPlayerById("602"));
        // setup() drives create, start and resume, so the activity has already started its sync
        // service when it returns.
        PlayerProfileActivity profile = Robolectric.buildActivity(PlayerProfileActivity.class, intent).setup().get();

        // Until the sync has run, the toolbar progress shows and there are no tabs.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.loading).getVisibility());
        // The activity must have started the profile sync itself; the test only runs that service
        // after checking it was started.
        assertNotNull(AppHost.startedService(PlayerProfileSyncService.class));
        // Running the sync and then idling lets its results reach the UI, which hides the progress
        // and builds the tabs.
        AppHost.runStartedServices();
        AppHost.idle();
        assertEquals(View.GONE, profile.findViewById(R.id.loading).getVisibility());

        assertEquals("Dan Vale", text(profile, R.id.txt_player_name));
        assertEquals("Wales", text(profile, R.id.txt_team_name));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.player_number_container).getVisibility());
        assertEquals("10", text(profile, R.id.txt_player_number));
        // Both images load through Picasso from the stub server, so they are polled instead of
        // checked at once.
        waitForImage((ImageView) profile.findViewById(R.id.img_player));
        waitForImage((ImageView) profile.findViewById(R.id.img_team));

        TabLayout tabs = (TabLayout) profile.findViewById(R.id.tabs);
        // Without a match id only these three tabs exist; the live test shows that a given match
        // adds Live in front of them.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Profile", tabs.getTabAt(0).getText().toString());
        assertEquals("Stats", tabs.getTabAt(1).getText().toString());
        assertEquals("Matches", tabs.getTabAt(2).getText().toString());

        LinearLayout overview = showTab(profile, 0);
        // The child counts pin how many feed items each tab builds, so a change to the feed data
        // or the item layout changes them.
        assertEquals(10, overview.getChildCount());
        assertTrue(contains(overview, TextView.class, "Dan Vale plays Fly-half for Wales. He has played 1 test at this tournament, with 0 tries and 38 tackles."));
        assertTrue(contains(overview, TextView.class, "Matt Tate"));
        screenshot(profile, "player-profile");
        screenshotItems(overview, "player-profile-items");

        LinearLayout stats = showTab(profile, 1);
        assertEquals(18, stats.getChildCount());
        assertEquals(1, count(stats, RadialMultiView.class));
        assertEquals(1, count(stats, GaugeView.class));
        assertEquals(1, count(stats, QuadrantGraphView.class));
        assertEquals(5, count(stats, RadialView.class));
        screenshot(profile, "player-profile-stats");
        screenshotItems(stats, "player-profile-stats-items");

        // Collapsing the header moves the photo and the name toward the toolbar.
        ((AppBarLayout) profile.findViewById(R.id.appbar)).setExpanded(false, false);
        AppHost.idle();
        // A scale below 1 shows the collapse reached the header views. With animate set to false
        // the app bar jumps at once, and the idle lets its offset callbacks run.
        assertTrue(profile.findViewById(R.id.img_player_container).getScaleX() < 1);
        screenshot(profile, "player-profile-stats-collapsed");

        LinearLayout matches = showTab(profile, 2);
        assertEquals(15, matches.getChildCount());
        screenshot(profile, "player-profile-matches");
        screenshotItems(matches, "player-profile-matches-items");
    }

    @Test
    public void openedWithAMatchAlsoShowsTheLiveTab() throws Exception {
        Intent intent = new Intent(AppHost.app(), PlayerProfileActivity.class);
        intent.putExtra("player", SMApplicationCore.getInstance().getPlayerById("602"));
        intent.putExtra("match_id", "1003");
        PlayerProfileActivity profile = Robolectric.buildActivity(PlayerProfileActivity.class, intent).setup().get();

        List<String> services = new ArrayList<>();
        // Looks through every started service by class name rather than only the next one, as more
        // than one service may have been started.
        for (Intent started : shadowOf(AppHost.app()).getAllStartedServices()) {
            services.add(started.getComponent().getClassName());
        }
        assertTrue(services.contains(PlayerProfileLiveSyncService.class.getName()));
        AppHost.runStartedServices();
        AppHost.idle();

        TabLayout tabs = (TabLayout) profile.findViewById(R.id.tabs);
        // The match id adds a fourth tab; Live takes position 0 and pushes Profile to 1.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Live", tabs.getTabAt(0).getText().toString());
        assertEquals("Profile", tabs.getTabAt(1).getText().toString());

        LinearLayout live = showTab(profile, 0);
        assertEquals(6, live.getChildCount());
        assertTrue(contains(live, TextView.class, "Wales v Fiji (live)"));
        assertEquals(1, count(live, RadialView.class));
        screenshot(profile, "player-profile-live");
        screenshotItems(live, "player-profile-live-items");

        // Profile, now at index 1, still builds its items.
        assertTrue(showTab(profile, 1).getChildCount() > 0);
    }

    @Test
    public void aTabWhoseViewIsDestroyedAndMadeAgainFillsItsItemsAgain() throws Exception {
        Intent intent = new Intent(AppHost.app(), PlayerProfileActivity.class);
        intent.putExtra("player", SMApplicationCore.getInstance().getPlayerById("602"));
        PlayerProfileActivity profile = Robolectric.buildActivity(PlayerProfileActivity.class, intent).setup().get();
        AppHost.runStartedServices();
        AppHost.idle();

        // As on the back stack: paused, view destroyed, then made and resumed again.
        Fragment tab = profile.getFragmentManager().findFragmentById(R.id.pager);
        // Detaching and then attaching destroys the tab's view and creates a new one while keeping
        // the same fragment instance, so the items must be added again to the new view.
        profile.getFragmentManager().beginTransaction().detach(tab).commit();
        // Executed at once so the detach has completed before the attach is committed.
        profile.getFragmentManager().executePendingTransactions();
        profile.getFragmentManager().beginTransaction().attach(tab).commit();
        profile.getFragmentManager().executePendingTransactions();
        AppHost.idle();
        // tab.getView() is now the new view; an empty container would mean the items were only
        // ever added to the old one.
        assertTrue(((LinearLayout) tab.getView().findViewById(R.id.feed_item_container)).getChildCount() > 0);
    }

    // Helpers

    /** Lets Picasso hand over the images still loading, then writes target/screens/NAME.png. */
    private static void screenshot(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppHost.screenshot(activity, name);
    }

    /** Writes a tab's whole list of feed items, below what the screen shows, as target/screens/NAME.png. */
    private static void screenshotItems(LinearLayout items, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppHost.screenshot(items, items.getWidth(), items.getHeight(), name);
    }

    /** The feed items of the given tab, once it shows. */
    private static LinearLayout showTab(PlayerProfileActivity profile, int index) {
        ViewPager pager = (ViewPager) profile.findViewById(R.id.pager);
        // Passing false jumps without the scroll animation, so one idle is enough for the page's
        // fragment to be created.
        pager.setCurrentItem(index, false);
        AppHost.idle();
        for (Fragment fragment : profile.getFragmentManager().getFragments()) {
            // The pager keeps neighbouring pages alive as well, so the fragment is matched by its
            // pager_position argument rather than assumed to be the only one.
            if (fragment instanceof PlayerProfileFragment && fragment.getArguments().getInt("pager_position") == index) {
                return (LinearLayout) fragment.getView().findViewById(R.id.feed_item_container);
            }
        }
        // Reached when no fragment holds that index, for example index 3 when there is no Live
        // tab.
        throw new AssertionError("no tab " + index);
    }

    private static void waitForImage(ImageView image) {
        // Gives up after at most 100 rounds of 250 ms, 25 seconds of looper time, and the
        // assertion below then fails.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            // Picasso hands loaded images over in batches, after a delay of the looper clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            AppHost.idle();
        }
        assertNotNull(image.getDrawable());
    }

    private static String text(PlayerProfileActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    private static int count(View view, Class<?> type) {
        // Counts the view itself and then recurses into each child, so nested matches count too: a
        // group holding two RadialView leaves counts 2.
        int count = type.isInstance(view) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += count(((ViewGroup) view).getChildAt(i), type);
            }
        }
        return count;
    }

    private static boolean contains(View view, Class<? extends TextView> type, String text) {
        // The text must match in full, so a TextView that holds the wanted words plus anything
        // else does not count. isInstance lets subclasses of the given type match as well.
        if (type.isInstance(view) && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), type, text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
