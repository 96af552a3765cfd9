/*
 * Walks the settings screen of HomeActivity through one change of each setting and a simulated
 * restart, against a local stub feed server. The test opens SettingsFragment, drives the team
 * dialog activity and delivers its result by hand, picks a start screen in an AlertDialog, and
 * hides a provider in the news providers dialog activity. It then calls the application's onCreate
 * again and goes from SplashActivity to HomeActivity. There it checks that the chosen start screen
 * opens and that the news lists respect the hidden provider and the chosen team. Dialog activities
 * are built from the intents Robolectric records, since it does not launch them itself.
 */
package com.telrozo.core.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telrozo.core.AppHost;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.SplashActivity;
import com.telrozo.core.ui.news.NewsFragment;
import com.telrozo.core.ui.news.NewsPagerFragment;
import com.telrozo.core.ui.news.NewsProviderDialogActivity;
import com.telrozo.core.ui.news.NewsRecyclerViewAdapter;
import com.telrozo.core.ui.team.MyTeamSelectDialogActivity;
import com.telrozo.core.ui.team.TeamsListFragment;
import com.telrozo.stub.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import rugby.worldcup.live.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen in HomeActivity: my team, the start screen and the news providers, each
 * kept across a restart and in effect after it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsScreenTest {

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
    public void changedSettingsAreKeptAcrossARestartAndTakeEffect() throws Exception {
        HomeActivity home = start();
        home.showFragment(SettingsFragment.class.getName());
        AppHost.idle();
        Fragment settings = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);

        // My team: Wales, through the team dialog.
        settings.getView().findViewById(R.id.settings_my_team).performClick();
        // Robolectric only records this launch; the test takes the recorded intent and builds the
        // dialog itself.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MyTeamSelectDialogActivity.class.getName(), request.intent.getComponent().getClassName());
        ActivityController<MyTeamSelectDialogActivity> teamDialog = Robolectric.buildActivity(MyTeamSelectDialogActivity.class, request.intent).setup();
        AppHost.idle();
        ListView teams = (ListView) teamDialog.get().findViewById(R.id.team_list);
        int wales = positionOf(teams, "Wales");
        teams.performItemClick(teams.getChildAt(wales), wales, wales);
        // receiveResult hands RESULT_OK to home as the dialog's return would, so the settings
        // screen can show the new team.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, null);
        // Runs any services started because of the new team before the label is read.
        AppHost.runStartedServices();
        assertEquals("Wales", text(settings, R.id.settings_my_team_value));

        // Start screen: Teams, from the list of the drawer's screens.
        settings.getView().findViewById(R.id.settings_start_screen).performClick();
        AppHost.idle();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView screens = chooser.getListView();
        // Nine entries, one per screen the chooser offers; changing the drawer's screens changes
        // this count.
        assertEquals(9, screens.getCount());
        AppHost.screenshot(chooser.getWindow().getDecorView(), 300, 500, "settings-start-screen-chooser");
        int teamsScreen = positionOf(screens, "Teams");
        screens.performItemClick(screens.getChildAt(teamsScreen), teamsScreen, teamsScreen);
        AppHost.idle();
        // Picking an entry must close the chooser by itself.
        assertFalse(chooser.isShowing());
        assertEquals("Teams", text(settings, R.id.settings_start_screen_value));
        screenshot(home, "settings");

        // News providers: hide "Rugby News" (provider 2) in the providers dialog.
        settings.getView().findViewById(R.id.settings_news_providers).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsProviderDialogActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<NewsProviderDialogActivity> providers = Robolectric.buildActivity(NewsProviderDialogActivity.class, intent).setup();
        AppHost.idle();
        LinearLayout rows = (LinearLayout) providers.get().findViewById(R.id.settings_menu_news_provider);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("Rugby News".equals(((TextView) rows.getChildAt(i).findViewById(R.id.text)).getText().toString())) {
                rows.getChildAt(i).findViewById(R.id.icon).performClick();
            }
        }
        // Takes the dialog through pause, stop and destroy as closing it would, before the restart
        // below.
        providers.pause().stop().destroy();

        // A restart: the application starts again and reads its settings back, then the app starts
        // from the splash screen.
        AppHost.app().onCreate();
        home = start();
        // The Teams choice made above decides which fragment opens first.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof TeamsListFragment);
        screenshot(home, "settings-start-screen");

        home.showFragment(NewsPagerFragment.class.getName());
        AppHost.idle();
        // Runs the sync that showing the news pager started, then idles so the lists refresh.
        AppHost.runStartedServices();
        AppHost.idle();

        // The stored latest news has a Rugby News story; the list leaves it out.
        Cursor stored = AppHost.app().getContentResolver().query(NewsItem.Db.CONTENT_URI, null,
                NewsItem.Db.PROVIDER_ID + "=?", new String[]{"2"}, null);
        // Provider 2 stories are in storage, so their absence from the list comes from the
        // provider setting and not from missing data.
        assertTrue(stored.getCount() > 0);
        stored.close();
        NewsRecyclerViewAdapter latest = newsList(home, 0);
        assertTrue(latest.getItemCount() > 0);
        for (int i = 0; i < latest.getItemCount(); i++) {
            // Null items are allowed; only real stories are checked for their provider.
            assertTrue(latest.getItem(i) == null || latest.getItem(i).getProviderId() != 2);
        }

        // The team tab has Wales's news (team 60), its team story among them.
        NewsRecyclerViewAdapter team = newsList(home, 1);
        List<String> headlines = new ArrayList<>();
        for (int i = 0; i < team.getItemCount(); i++) {
            if (team.getItem(i) != null) {
                // Every story on the team tab must list team 60, and getTeams holds team ids as
                // strings.
                assertTrue(team.getItem(i).getTeams().contains("60"));
                headlines.add(team.getItem(i).getHeadline());
            }
        }
        assertTrue(headlines.contains("Wales name their squad for round 3"));
        screenshot(home, "settings-team-news");
    }

    // Helpers

    /** The app's start: the splash screen syncs and loads, then opens HomeActivity. */
    private static HomeActivity start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits until the splash screen starts HomeActivity and returns that activity.
        HomeActivity home = AppHost.waitForActivity(splash, HomeActivity.class);
        AppHost.idle();
        return home;
    }

    private static int positionOf(ListView list, String text) {
        // Compares each adapter item's toString with the label, and the first match wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i).toString())) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** Shows the news tab and returns its list's adapter (tab 0 latest, 1 my team). */
    private static NewsRecyclerViewAdapter newsList(HomeActivity home, int tab) throws Exception {
        Fragment news = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ((ViewPager) news.getView().findViewById(R.id.pager)).setCurrentItem(tab, false);
        AppHost.idle();
        for (Fragment page : news.getChildFragmentManager().getFragments()) {
            // news_type counts from 1 while tabs count from 0, so tab 0 looks for type 1 and tab 1
            // for type 2.
            if (page instanceof NewsFragment && page.getArguments().getInt("news_type") == tab + 1) {
                return (NewsRecyclerViewAdapter) ((RecyclerView) page.getView().findViewById(R.id.recyclerView)).getAdapter();
            }
        }
        throw new AssertionError("no news tab " + tab);
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        // Gives Picasso 500 ms of looper time to finish loading images before the screenshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppHost.screenshot(activity, name);
    }
}
