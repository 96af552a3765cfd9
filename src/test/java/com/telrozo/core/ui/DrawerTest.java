/*
 * Drives HomeActivity's navigation drawer after a full start through SplashActivity with the local
 * FeedServer. Tests tap rows by position and check which fragment fills R.id.content_frame. setUp
 * clears SideNavigationConfig's static options before starting the server, so each test builds the
 * options from the settings it receives. tap clicks a row, idles the main looper and runs the
 * services the click started, so the screen and its data are in place before any assertion.
 */
package com.telrozo.core.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telrozo.core.AppHost;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.ui.fixture.FixturePagerFragment;
import com.telrozo.core.ui.news.NewsPagerFragment;
import com.telrozo.core.ui.team.TeamsListFragment;
import com.telrozo.stub.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

import rugby.worldcup.live.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * HomeActivity's drawer, from the app's start: every screen, the remote tab and the start screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawerTest {

    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        // The drawer's options are cached for the process; each test starts as a new process would.
        Field options = SideNavigationConfig.class.getDeclaredField("options");
        options.setAccessible(true);
        // The field is static, hence the null target; without the reset a test would see options
        // built from an earlier test's settings, such as the moved tab index.
        options.set(null, null);
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static HomeActivity startApp() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return AppHost.waitForActivity(splash, HomeActivity.class);
    }

    private static Fragment shownScreen(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static void tap(HomeActivity home, int position) throws Exception {
        ListView list = (ListView) home.findViewById(R.id.drawer_list);
        // getView builds a fresh row view for the position, and the position is also passed as the
        // row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppHost.idle();
        AppHost.runStartedServices();
    }

    @Test
    public void everyDrawerRowOpensItsScreenWithItsTitle() throws Exception {
        HomeActivity home = startApp();
        SideNavigationConfig.Option[] options = SideNavigationConfig.getOptions(home);
        for (int i = 0; i < options.length; i++) {
            // Remote rows open a url rather than a fragment, so they are checked in their own
            // test.
            if (options[i].isRemote()) {
                continue;
            }
            tap(home, i);
            assertEquals(options[i].getFragmentName(), shownScreen(home).getClass().getName());
            // The screenshot is named after the fragment's simple class name, as in
            // "drawer-NewsPagerFragment".
            String name = options[i].getFragmentName().substring(options[i].getFragmentName().lastIndexOf('.') + 1);
            AppHost.screenshot(home, "drawer-" + name);
            if (!options[i].getFragmentName().equals(FixturePagerFragment.class.getName())) {
                // The fixture screen puts its competition list in the toolbar instead of a title.
                assertEquals(home.getString(options[i].getTitle()), home.getSupportActionBar().getTitle().toString());
            }
        }
    }

    @Test
    public void theRemoteTabShowsAtItsIndexAndOpensItsUrl() throws Exception {
        HomeActivity home = startApp();
        // The settings feed puts "Tickets" third.
        SideNavigationConfig.Option option = SideNavigationConfig.getOptions(home)[2];
        assertTrue(option.isRemote());
        assertEquals("Tickets", option.getTitleString());

        tap(home, 2);
        // The remote row must start an ACTION_VIEW intent for its url instead of swapping the
        // shown fragment.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(option.getUrl(), intent.getDataString());
    }

    @Test
    public void aRemoteTabIndexedAfterTheScreensShowsLast() throws Exception {
        // Serves settings whose remote tab index is 10 instead of 3 before the app starts; with
        // ten options in all, the tab must land last at index 9, not beyond the end.
        AppHost.post("settings/2/default.json", AppHost.feed("settings/2/default.json").replace("\"tabIndex\": 3", "\"tabIndex\": 10"));
        HomeActivity home = startApp();
        SideNavigationConfig.Option[] options = SideNavigationConfig.getOptions(home);
        assertEquals(10, options.length);
        assertEquals("Tickets", options[9].getTitleString());
        ListView list = (ListView) home.findViewById(R.id.drawer_list);
        View row = list.getAdapter().getView(9, null, list);
        // The adapter's row view must show the same title, not just the option array.
        assertEquals("Tickets", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void theAppOpensOnTheChosenStartScreenElseTheFirst() throws Exception {
        SMApplicationCore.setHomeActivityId(AppHost.app(), null);
        // With no start screen stored, the first screen, the news pager, is shown.
        assertEquals(NewsPagerFragment.class.getName(), shownScreen(startApp()).getClass().getName());

        SMApplicationCore.setHomeActivityId(AppHost.app(), TeamsListFragment.class.getName());
        // The application's onCreate runs again after the id is stored, so the next start goes to
        // the chosen screen.
        AppHost.app().onCreate();
        assertEquals(TeamsListFragment.class.getName(), shownScreen(startApp()).getClass().getName());
    }
}
