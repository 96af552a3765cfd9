/*
 * Drives the news screen of HomeActivity under Robolectric against a local feed server that is
 * started before each test and stopped after it, covering the tabs and their rows,
 * pull-to-refresh, choosing a team, opening articles, links and tweet images, filtering providers,
 * and scrolling. Tests open the screen through openNews, which shows the pager fragment and runs
 * the sync services it starts, then reach each tab's RecyclerView through showTab, which maps a
 * pager index to the NewsFragment whose news_type is one higher. Taps go through tapAt as real
 * down/up touch events, so the adapter's own click handling decides what starts, and the started
 * intents are then read from the activity's shadow. Several tests change shared state first (my
 * team id, feed content via AppHost.post, filtered providers) and only then open the screen.
 */
package com.telrozo.core.ui.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telrozo.core.AppHost;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.service.NewsSyncService;
import com.telrozo.core.service.NewsVideoSyncService;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.SplashActivity;
import com.telrozo.core.ui.askexpert.ExpertHomeFragment;
import com.telrozo.core.ui.team.MyTeamSelectDialogActivity;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.stub.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rugby.worldcup.live.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news screen in HomeActivity, fed by the feed server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class NewsScreenTest {

    /**
     * Team id stored as the user's team so the team and players tabs have content; the selection
     * test also looks this team up by name in the dialog.
     */
    private static final String MY_TEAM = "10";

    private FeedServer server;

    @Before
    public void startServer() throws Exception {
        AppHost.resetPicasso();
        // Kept in a field so stopServer can stop it after every test, whether the test passed or
        // failed.
        server = AppHost.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsFourTabsWithTheirNewsAndTheAdRow() throws Exception {
        // Set before the screen opens, so the first sync already loads team-based news; without it
        // the team tab shows its select-team panel instead, as the selection test checks.
        SMApplicationCore.setMyTeamId(AppHost.app(), MY_TEAM);
        HomeActivity home = openNews();
        NewsPagerFragment news = pagerFragment(home);
        ViewPager pager = (ViewPager) news.getView().findViewById(R.id.pager);

        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, home.getTabLayout().getVisibility());
        assertEquals(4, home.getTabLayout().getTabCount());
        assertEquals("Latest", home.getTabLayout().getTabAt(0).getText().toString());
        assertEquals("Videos", home.getTabLayout().getTabAt(3).getText().toString());

        String[] shots = {"news-latest", "news-team", "news-players", "news-videos"};
        // Each tab is shown in turn; position 2 must be view type 4, the ad row, so every list
        // needs at least three rows.
        for (int tab = 0; tab < 4; tab++) {
            RecyclerView list = showTab(home, tab);
            NewsRecyclerViewAdapter adapter = (NewsRecyclerViewAdapter) list.getAdapter();
            assertNotNull("tab " + tab + " lists its news", adapter);
            assertTrue(adapter.getItemCount() >= 3);
            assertEquals("the ad row", 4, adapter.getItemViewType(2));
            assertTrue(list.getChildCount() > 0);
            shot(home, shots[tab]);
        }
        // The latest tab shows every kind of row: large and small news, tweet, tweet with media, ad.
        NewsRecyclerViewAdapter latest = (NewsRecyclerViewAdapter) showTab(home, 0).getAdapter();
        Set<Integer> viewTypes = new HashSet<>();
        for (int i = 0; i < latest.getItemCount(); i++) {
            viewTypes.add(latest.getItemViewType(i));
        }
        assertEquals(new HashSet<>(Arrays.asList(0, 2, 3, 4, 5)), viewTypes);
        // The ad row is the one row not taken from getLatestItems, so the count is items plus one;
        // for example, 9 latest items give 10 rows.
        assertEquals(news.getLatestItems().size() + 1, latest.getItemCount());
    }

    @Test
    public void pullToRefreshRunsTheTabsSyncAndStopsTheSpinner() throws Exception {
        HomeActivity home = openNews();
        RecyclerView list = showTab(home, 3);
        NewsFragment videos = tabFragment(home, 4);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) videos.getView().findViewById(R.id.swipe_container);

        // onRefresh is called directly instead of through a swipe. The spinner is on at once, but
        // the service is only found after the main looper runs 1000 ms, so the sync starts after a
        // delay.
        videos.onRefresh();
        assertTrue(swipe.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNotNull(AppHost.startedService(NewsVideoSyncService.class));

        // The spinner stops only once the started service has run and its result has been handled
        // on the main looper.
        AppHost.runStartedServices();
        AppHost.idle();
        assertFalse(swipe.isRefreshing());
        assertNotNull(list.getAdapter());
    }

    @Test
    public void choosingMyTeamFillsTheTeamAndPlayersTabs() throws Exception {
        // The whole start (splash, settings, competition) loads the teams the dialog offers.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        HomeActivity home = AppHost.waitForActivity(splash, HomeActivity.class);
        home.showFragment(NewsPagerFragment.class.getName());
        AppHost.idle();
        AppHost.runStartedServices();

        showTab(home, 1);
        NewsFragment team = tabFragment(home, 2);
        View selectTeam = team.getView().findViewById(R.id.empty_team);
        // With no team chosen, the team tab shows the empty_team panel with its select button.
        assertEquals(View.VISIBLE, selectTeam.getVisibility());
        shot(home, "news-team-select");

        team.getView().findViewById(R.id.btnSelectTeam).performClick();
        // The button starts the dialog for a result. Robolectric only records that request, so the
        // test builds the dialog itself from the recorded intent.
        ShadowActivity.IntentForResult request = shadowOf(home).peekNextStartedActivityForResult();
        assertEquals(MyTeamSelectDialogActivity.class.getName(), request.intent.getComponent().getClassName());

        ActivityController<MyTeamSelectDialogActivity> dialog = Robolectric.buildActivity(MyTeamSelectDialogActivity.class, request.intent).setup();
        AppHost.idle();
        shot(dialog.get(), "news-team-dialog");
        ListView teams = (ListView) dialog.get().findViewById(R.id.team_list);
        // The row is found by the team's name, which the dialog's adapter must return as its item
        // for positionOf to match.
        int position = positionOf(teams, SMApplicationCore.getInstance().getTeamById(MY_TEAM).getName());
        teams.performItemClick(teams.getChildAt(position), position, position);
        assertTrue(dialog.get().isFinishing());
        assertEquals(MY_TEAM, SMApplicationCore.getMyTeamId());

        // The result is handed back to HomeActivity by hand; running the services afterwards
        // fetches the news for the chosen team.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, null);
        AppHost.runStartedServices();
        AppHost.idle();

        RecyclerView teamList = (RecyclerView) team.getView().findViewById(R.id.recyclerView);
        assertEquals(View.GONE, selectTeam.getVisibility());
        assertNotNull(teamList.getAdapter());
        assertTrue(teamList.getAdapter().getItemCount() > 0);
        shot(home, "news-team-chosen");

        // Pager index 2 is the players tab, which fills from the same team choice.
        RecyclerView playerList = showTab(home, 2);
        assertNotNull(playerList.getAdapter());
        assertTrue(playerList.getAdapter().getItemCount() > 0);
    }

    @Test
    public void openingAnItemShowsTheArticleOrItsLink() throws Exception {
        HomeActivity home = openNews();
        RecyclerView list = showTab(home, 0);
        NewsRecyclerViewAdapter adapter = (NewsRecyclerViewAdapter) list.getAdapter();

        // Picks the first news row without a media type. Its intent carries a NewsItem with no
        // article text, so the article screen must load the text itself; after idling, flipper
        // child 1 and a non-empty article_part_a show that it did.
        int article = positionOf(adapter, "news", null);
        tap(list, article);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsArticleActivity.class.getName(), intent.getComponent().getClassName());
        NewsItem item = intent.getParcelableExtra("news_item");
        assertFalse("the list's row carries no article text", item.isArticleLoaded());

        NewsArticleActivity screen = AppHost.start(NewsArticleActivity.class, intent);
        AppHost.idle();
        assertEquals(item.getHeadline(), ((TextView) screen.findViewById(R.id.txtSelectedNews)).getText().toString());
        assertEquals(1, ((ViewFlipper) screen.findViewById(R.id.news_article_loading_flipper)).getDisplayedChild());
        assertTrue(((TextView) screen.findViewById(R.id.article_part_a)).getText().length() > 0);
        assertNotNull(((ImageView) screen.findViewById(R.id.news_image)).getDrawable());
        shot(screen, "news-article");

        RecyclerView videos = showTab(home, 3);
        NewsRecyclerViewAdapter videoAdapter = (NewsRecyclerViewAdapter) videos.getAdapter();
        // Video rows open their link with ACTION_VIEW instead of an in-app screen, so the intent's
        // data must equal the item's link.
        int video = positionOf(videoAdapter, "video", null);
        tap(videos, video);
        intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(videoAdapter.getItem(video).getLink(), intent.getData().toString());

        // A large card opens the article with its image as the shared element.
        // (Last: the window then stays in its exit transition under the test host.)
        list = showTab(home, 0);
        adapter = (NewsRecyclerViewAdapter) list.getAdapter();
        // View type 0 is the large card the comment above describes.
        int card = positionOfViewType(adapter, 0);
        tap(list, card);
        intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsArticleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(adapter.getItem(card).getId(), ((NewsItem) intent.getParcelableExtra("news_item")).getId());
    }

    @Test
    public void tappingTweetMediaOpensTheImageViewer() throws Exception {
        HomeActivity home = openNews();
        RecyclerView list = showTab(home, 0);
        NewsRecyclerViewAdapter adapter = (NewsRecyclerViewAdapter) list.getAdapter();
        // With a non-null media type argument, positionOf matches any item whose media type is
        // non-null; the string "media" itself is never compared.
        int tweet = positionOf(adapter, "web", "media");
        list.scrollToPosition(tweet);
        AppHost.idle();
        View row = list.findViewHolderForAdapterPosition(tweet).itemView;
        View media = row.findViewById(R.id.media_image_view);

        // tapView aims at the image inside the row, not the middle of the row, so the media
        // handler is the one that receives the tap.
        tapView(list, media);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsImageViewerDialogActivity.class.getName(), intent.getComponent().getClassName());
        NewsItem item = adapter.getItem(tweet);
        // The viewer gets the link when it is non-empty and the media URL otherwise; for example,
        // an item with an empty link sends its media URL as imageId.
        String expected = item.getLink() == null || item.getLink().isEmpty() ? item.getMediaUrl() : item.getLink();
        assertEquals(expected, intent.getStringExtra("imageId"));
        // A second started activity would mean the row's own click also fired.
        assertEquals("the row itself stays closed", null, shadowOf(home).getNextStartedActivity());

        NewsImageViewerDialogActivity viewer = AppHost.start(NewsImageViewerDialogActivity.class, intent);
        AppHost.idle();
        assertNotNull(((ImageView) viewer.findViewById(R.id.image)).getDrawable());
        shot(viewer, "news-image-viewer");
    }

    @Test
    public void filteredProviderLeavesLatestAndVideosAndIsKept() throws Exception {
        HomeActivity home = openNews();
        RecyclerView latest = showTab(home, 0);
        RecyclerView videos = showTab(home, 3);
        // Provider 1 can't be removed, so the test picks another provider that has items in both
        // lists, so that hiding it visibly changes both.
        int provider = sharedRemovableProvider((NewsRecyclerViewAdapter) latest.getAdapter(),
                (NewsRecyclerViewAdapter) videos.getAdapter());

        shadowOf(home).clickMenuItem(R.id.action_news_providers);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsProviderDialogActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<NewsProviderDialogActivity> dialog = Robolectric.buildActivity(NewsProviderDialogActivity.class, intent).setup();
        AppHost.idle();
        View icon = providerIcon(dialog.get(), provider);
        icon.performClick();
        assertTrue(icon.isSelected());
        shot(dialog.get(), "news-providers");
        // The filter is checked only after the dialog is torn down, so settings and lists are
        // expected to update when it closes.
        dialog.pause().stop().destroy();
        AppHost.idle();

        assertTrue(SettingsManager.getFilteredNewsProviders(AppHost.app()).contains(provider));
        assertFalse(providers((NewsRecyclerViewAdapter) videos.getAdapter()).contains(provider));
        shot(home, "news-videos-filtered");
        // Latest is shown again to read its adapter after the filter has been applied.
        latest = showTab(home, 0);
        assertFalse(providers((NewsRecyclerViewAdapter) latest.getAdapter()).contains(provider));

        // A fresh dialog from the same intent must show the provider as selected, which proves the
        // choice was read back from settings.
        ActivityController<NewsProviderDialogActivity> again = Robolectric.buildActivity(NewsProviderDialogActivity.class, intent).setup();
        AppHost.idle();
        assertTrue(providerIcon(again.get(), provider).isSelected());
    }

    @Test
    public void leavingWithinASecondOfAPullStillRunsTheSync() throws Exception {
        HomeActivity home = openNews();
        showTab(home, 0);
        // News type 1 is the latest tab; the screen switches away before the 1000 ms delay, yet
        // the sync service must still start.
        tabFragment(home, 1).onRefresh();
        home.showFragment(ExpertHomeFragment.class.getName());
        AppHost.idle();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNotNull(AppHost.startedService(NewsSyncService.class));
    }

    @Test
    public void aVideoWithoutALinkOrAnAppForItOpensNothing() throws Exception {
        // Replaces the video feed with one where the link line of item v1 is removed, so v1 has no
        // link.
        AppHost.post("news-video/1/default.json", AppHost.feed("news-video/1/default.json")
                .replace("\"link\": \"https://www.example.com/videos/v1\",", ""));
        HomeActivity home = openNews();
        RecyclerView videos = showTab(home, 3);
        NewsRecyclerViewAdapter adapter = (NewsRecyclerViewAdapter) videos.getAdapter();
        int noLink = 0;
        // Skips positions where getItem returns null and stops at the item with id "v1".
        while (adapter.getItem(noLink) == null || !"v1".equals(adapter.getItem(noLink).getId())) {
            noLink++;
        }
        tap(videos, noLink);
        assertNull(shadowOf(home).getNextStartedActivity());

        // No app on the device plays the other video's link.
        shadowOf(AppHost.app()).checkActivities(true);
        // Taps any other row: 1 when v1 is at 0, otherwise 0.
        tap(videos, noLink == 0 ? 1 : 0);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void scrollingALongListHidesTheBarAndItsRecycledCardsDropTheirLogos() throws Exception {
        // Twelve large stories; only the three newest, at the top, have a source logo.
        StringBuilder items = new StringBuilder();
        // Days 10 to 21 make twelve items, each after the first with a leading comma; only days
        // 19, 20 and 21 (above 18) get a newsSourceImage, and these are the three latest
        // datetimes.
        for (int day = 10; day < 22; day++) {
            items.append(day > 10 ? "," : "").append("{\"contentID\": \"s").append(day).append("\", \"displayType\": \"large\", ")
                    .append("\"viewType\": \"news\", \"headline\": \"Story ").append(day).append("\", \"datetime\": \"2015-09-").append(day)
                    .append("T09:00:00Z\", \"providerID\": 1, \"leadArticle\": 0, \"image\": \"\"")
                    .append(day > 18 ? ", \"newsSourceImage\": \"provider_1\"}" : "}");
        }
        // Replaces the latest feed with these twelve stories only, so no tweets or other rows are
        // mixed in.
        AppHost.post("news/1/default.json", "{\"items\": [" + items + "]}");
        HomeActivity home = openNews();
        RecyclerView list = showTab(home, 0);
        shot(home, "news-long-list");
        // The first child is the newest story, day 21, which has a logo.
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.img_news_source)).getDrawable());

        // Hiding fades the status bar to black; the cards at the end reuse those of the top.
        while (list.canScrollVertically(1)) {
            // Scrolls down 200 pixels at a time until the list cannot move further down.
            list.scrollBy(0, 200);
        }
        shot(home, "news-long-list-end");
        // Scrolling down hides the bar and turns the status bar black.
        assertEquals(Color.BLACK, home.getWindow().getStatusBarColor());
        for (int i = 0; i < list.getChildCount(); i++) {
            // At the end, the visible cards are older stories without logos. Some of them reuse
            // holders that showed logos at the top, so a null drawable shows the old logo was
            // cleared rather than left in place.
            assertNull(((ImageView) list.getChildAt(i).findViewById(R.id.img_news_source)).getDrawable());
        }
        list.scrollToPosition(0);
        // 300 ms of main-looper time lets the fade bring back the status_bar colour after the
        // return to the top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(home.getResources().getColor(R.color.status_bar), home.getWindow().getStatusBarColor());
    }

    // Helpers

    /**
     * Gives Picasso's downloads time to land, then writes the screenshot. Picasso hands finished
     * images over after a short delay on its own looper, which runs on the test's clock.
     */
    private static void shot(Activity activity, String name) throws Exception {
        // Ten rounds of 50 ms real sleep plus 250 ms of looper time: 500 ms of wall time for
        // downloads on other threads, and 2.5 s of test clock for Picasso's delayed hand-over.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        AppHost.screenshot(activity, name);
    }

    private static HomeActivity openNews() throws Exception {
        // Started through AppHost with an explicit intent instead of going through the splash
        // screen, so the saved team and feed state are used as they are.
        HomeActivity home = AppHost.start(HomeActivity.class, new Intent(AppHost.app(), HomeActivity.class));
        home.showFragment(NewsPagerFragment.class.getName());
        AppHost.idle();
        // Runs the services the pager's fragments started, then idles again so their results reach
        // the lists.
        AppHost.runStartedServices();
        AppHost.idle();
        return home;
    }

    private static NewsPagerFragment pagerFragment(HomeActivity home) {
        // Whatever fragment is in content_frame is cast, so this fails if another screen is
        // showing.
        return (NewsPagerFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The page of the given news type (1 latest, 2 team, 3 players, 4 videos). */
    private static NewsFragment tabFragment(HomeActivity home, int newsType) {
        // Only pages the pager has already created are child fragments, so a page it has not
        // created yet ends in the AssertionError.
        for (Fragment fragment : pagerFragment(home).getChildFragmentManager().getFragments()) {
            if (fragment instanceof NewsFragment && fragment.getArguments().getInt("news_type") == newsType) {
                return (NewsFragment) fragment;
            }
        }
        throw new AssertionError("no page of type " + newsType);
    }

    private static RecyclerView showTab(HomeActivity home, int tab) throws Exception {
        ViewPager pager = (ViewPager) pagerFragment(home).getView().findViewById(R.id.pager);
        // Passing false skips the smooth scroll, so the page has settled by the time the looper is
        // idled.
        pager.setCurrentItem(tab, false);
        AppHost.idle();
        // Tab index plus one is the news type; for example, tab 3 gives type 4, videos.
        return (RecyclerView) tabFragment(home, tab + 1).getView().findViewById(R.id.recyclerView);
    }

    private static int positionOf(NewsRecyclerViewAdapter adapter, String viewType, String mediaType) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            NewsItem item = adapter.getItem(i);
            if (item != null && viewType.equals(item.getViewType())
                    && (mediaType == null ? item.getMediaType() == null || item.getMediaType().isEmpty() : item.getMediaType() != null)) {
                return i;
            }
        }
        throw new AssertionError("no " + viewType + " item");
    }

    private static int positionOfViewType(NewsRecyclerViewAdapter adapter, int viewType) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == viewType) {
                return i;
            }
        }
        throw new AssertionError("no row of view type " + viewType);
    }

    private static int positionOf(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Compares each adapter item with the text using equals, so items that are not equal
            // strings never match.
            if (text.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static List<Integer> providers(NewsRecyclerViewAdapter adapter) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Positions whose getItem is null are skipped; duplicates are kept, one entry per row.
            if (adapter.getItem(i) != null) {
                ids.add(adapter.getItem(i).getProviderId());
            }
        }
        return ids;
    }

    /** A provider with items in both lists; provider 1 is the official one and can't be removed. */
    private static int sharedRemovableProvider(NewsRecyclerViewAdapter latest, NewsRecyclerViewAdapter videos) {
        for (int id : providers(latest)) {
            if (id != 1 && providers(videos).contains(id)) {
                return id;
            }
        }
        throw new AssertionError("no removable provider in both lists");
    }

    private static View providerIcon(Activity dialog, int provider) {
        LinearLayout rows = (LinearLayout) dialog.findViewById(R.id.settings_menu_news_provider);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View icon = rows.getChildAt(i).findViewById(R.id.icon);
            // Icon tags hold provider ids as Integer; calling equals on the boxed id also copes
            // with an untagged icon.
            if (Integer.valueOf(provider).equals(icon.getTag())) {
                return icon;
            }
        }
        throw new AssertionError("no row for provider " + provider);
    }

    /** Taps the middle of the row at the given adapter position, as a finger would. */
    private static void tap(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        AppHost.idle();
        // The holder exists only after the scroll and idle lay the row out. Its left and top are
        // relative to the list, which is where the touch is delivered.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        tapAt(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    }

    /** Taps the middle of a view inside one of the list's rows. */
    private static void tapView(RecyclerView list, View view) throws Exception {
        int[] listAt = new int[2];
        int[] viewAt = new int[2];
        list.getLocationInWindow(listAt);
        view.getLocationInWindow(viewAt);
        // The difference of window positions gives the view's place inside the list; for example,
        // a list at (0, 200) and a 100×80 view at (40, 500) give a tap at (90, 340).
        tapAt(list, viewAt[0] - listAt[0] + view.getWidth() / 2f, viewAt[1] - listAt[1] + view.getHeight() / 2f);
    }

    private static void tapAt(RecyclerView list, float x, float y) throws Exception {
        long down = SystemClock.uptimeMillis();
        // Up follows down by 50 ms at the same point, so the pair reads as a tap rather than a
        // drag or a long press.
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent release = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(press);
        list.dispatchTouchEvent(release);
        // The events are recycled only after both dispatches have returned.
        press.recycle();
        release.recycle();
        AppHost.idle();
    }
}
