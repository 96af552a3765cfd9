/*
 * Robolectric tests that drive the teams list in HomeActivity and the screens a team opens. Before
 * each test Picasso is reset and a feed server is started; it is stopped after each test. Each
 * test first builds the list through openTeams (quick scores sync, dictionary load, then the
 * fragment). openTeam then taps a row with synthetic touch events and waits for TeamActivity to
 * fill. The tests then check texts, intent extras and the intents recorded as started. The helpers
 * poll AppHost.idle or the main looper up to fixed counts because syncs and image loads finish
 * later than the tap that asks for them.
 */
package com.telrozo.core.ui.team;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrozo.core.AppHost;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.data.Team;
import com.telrozo.core.service.QuickScoresSyncService;
import com.telrozo.core.task.DictionaryLoadTask;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.match.MatchLiveActivity;
import com.telrozo.core.ui.match.MatchPreviewActivity;
import com.telrozo.core.ui.news.NewsArticleActivity;
import com.telrozo.stub.FeedServer;

import org.junit.After;
import org.junit.Before;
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
 * The teams list in HomeActivity and the team screen (TeamActivity with TeamFragment), fed by the
 * feed server stand-in: the season's six teams and New Zealand's document in
 * stubs/server/data/myteam/1/20.json.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeamScreenTest {

    private FeedServer server;

    @Before
    public void startServer() throws Exception {
        AppHost.resetPicasso();
        server = AppHost.startServer();
    }

    @After
    public void stopServer() {
        // Runs after every test, passed or failed, so the next test's startServer begins on a
        // server of its own.
        server.stop();
    }

    @Test
    public void listsEveryTeamAndATapOpensItsScreen() throws Exception {
        HomeActivity home = openTeams();
        assertEquals("Teams", home.getSupportActionBar().getTitle().toString());
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerView);
        // The count comes from the adapter, so it includes rows that are not laid out; the names
        // below come only from laid-out rows.
        assertEquals(6, list.getAdapter().getItemCount());
        // The texts helper reads only attached children, so this list of six also requires all six
        // rows to fit on the screen.
        assertEquals(Arrays.asList("Australia", "England", "Fiji", "New Zealand", "South Africa", "Wales"), texts(list, R.id.txt_row));
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every flag is waited on so the screenshot below shows the images, not empty rows.
            waitForImage((ImageView) list.getChildAt(i).findViewById(R.id.img_row));
        }
        AppHost.screenshot(home, "teams-list");

        // Row 3 of the list above is New Zealand, so the team passed on must be id 20, the
        // document the server serves for this screen.
        tap(list, list.getChildAt(3));
        TeamActivity team = AppHost.waitForActivity(home, TeamActivity.class);
        assertEquals("20", ((Team) team.getIntent().getParcelableExtra("team")).getId());
        assertEquals("New Zealand", text(team, R.id.txt_header_team));
    }

    @Test
    public void showsTheHeaderDetailsArticlesNearestFixturesAndTweets() throws Exception {
        // openTeam returns once the loading view is hidden and the fixture list has an adapter, so
        // the header and lists below are already filled.
        TeamActivity team = openTeam(openTeams(), 3);

        assertEquals("New Zealand", text(team, R.id.txt_header_team));
        assertEquals("Rugby World Cup 2015", text(team, R.id.txt_header_competition));
        assertEquals("New Zealand", text(team, R.id.txt_title_team_name));
        waitForImage((ImageView) team.findViewById(R.id.img_header_team));
        // Each of the three header detail items is one layout holding a value and a title, read in
        // that order per item.
        assertEquals(Arrays.asList("1", "World ranking", "3", "World Cup titles", "N. Bell", "Captain"),
                Arrays.asList(detail(team, R.id.team_header_details_item1, R.id.txt_value), detail(team, R.id.team_header_details_item1, R.id.txt_title),
                        detail(team, R.id.team_header_details_item2, R.id.txt_value), detail(team, R.id.team_header_details_item2, R.id.txt_title),
                        detail(team, R.id.team_header_details_item3, R.id.txt_value), detail(team, R.id.team_header_details_item3, R.id.txt_title)));
        assertEquals(View.GONE, team.findViewById(R.id.loading).getVisibility());

        RecyclerView articles = (RecyclerView) team.findViewById(R.id.articles_recycler_view);
        assertEquals(Arrays.asList("New Zealand name their squad for round 3", "All Blacks edge the Springboks"), texts(articles, R.id.txt_headline));

        // New Zealand's matches nearest to now (at most four), earliest first.
        RecyclerView fixture = (RecyclerView) team.findViewById(R.id.fixture_recycler_view);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < fixture.getAdapter().getItemCount(); i++) {
            ids.add(((TeamFixtureRecyclerViewAdapter) fixture.getAdapter()).getItem(i).getId());
        }
        // The ids come from the adapter's items rather than the rows, so the ids are checked even
        // where a row shows no id; 2001 comes first as the earliest match.
        assertEquals(Arrays.asList("2001", "1002", "1006"), ids);
        assertEquals(Arrays.asList("England", "New Zealand", "New Zealand"), texts(fixture, R.id.txt_home_name));
        // Played matches show the score; the scheduled one its kick-off time instead.
        assertEquals(Arrays.asList("20 - 27", "26 - 20"), texts(fixture, R.id.txt_score).subList(0, 2));
        // The scheduled match has an empty status, unlike the two played ones.
        assertEquals(Arrays.asList("Full Time", "Full Time", ""), texts(fixture, R.id.txt_match_status));

        RecyclerView tweets = (RecyclerView) team.findViewById(R.id.twitter_recycler_view);
        assertEquals(Arrays.asList("Training done in London. Team news on Thursday.", "Thanks for the support at the match, fans!"), texts(tweets, R.id.txt_text));
        waitForImage((ImageView) articles.getChildAt(0).findViewById(R.id.news_article_image));
        AppHost.screenshot(team, "team-screen");
        // The parent of the articles header holds the whole scrolling content, so capturing it at
        // its own width and height takes in parts below the screen.
        View content = (View) team.findViewById(R.id.articles_header).getParent();
        AppHost.screenshot(content, content.getWidth(), content.getHeight(), "team-screen-content");
    }

    @Test
    public void moreLinksOpenTheTeamsNewsFixtureAndPlayersAndAnArticleOpensIt() throws Exception {
        TeamActivity team = openTeam(openTeams(), 3);

        team.findViewById(R.id.team_more_articles).performClick();
        TeamNewsActivity articles = AppHost.waitForActivity(team, TeamNewsActivity.class);
        // The same TeamNewsActivity serves both links and tells them apart by this extra: 2 for
        // articles here, 3 for tweets below.
        assertEquals(2, articles.getIntent().getIntExtra("news_type", 0));
        assertEquals(Arrays.asList("New Zealand name their squad for round 3", "All Blacks edge the Springboks"), texts(list(articles), R.id.txt_headline));
        AppHost.screenshot(articles, "team-news");

        team.findViewById(R.id.team_more_twitter).performClick();
        TeamNewsActivity tweets = AppHost.waitForActivity(team, TeamNewsActivity.class);
        assertEquals(3, tweets.getIntent().getIntExtra("news_type", 0));
        // Tweet rows show the posting account in the sub headline.
        assertEquals(Arrays.asList("@NZLrugby", "@NZLrugby"), texts(list(tweets), R.id.txt_sub_headline));

        team.findViewById(R.id.team_more_fixture).performClick();
        TeamFixtureActivity fixture = AppHost.waitForActivity(team, TeamFixtureActivity.class);
        // The full fixture lists the same three matches as the team screen, in the same order.
        assertEquals(Arrays.asList("England", "New Zealand", "New Zealand"), texts(list(fixture), R.id.txt_home_name));
        assertEquals(Arrays.asList("New Zealand", "South Africa", "Australia"), texts(list(fixture), R.id.txt_away_name));
        AppHost.screenshot(fixture, "team-fixture");

        team.findViewById(R.id.team_navigation_players).performClick();
        TeamPlayersListActivity players = AppHost.waitForActivity(team, TeamPlayersListActivity.class);
        assertEquals(Arrays.asList("Josh Webb", "Liam Shaw", "Noah Bell"), texts(list(players), R.id.txt_row));
        waitForImage((ImageView) list(players).getChildAt(0).findViewById(R.id.img_row));
        AppHost.screenshot(players, "team-players");

        // A played match opens the live screen, the scheduled one its preview.
        RecyclerView teamFixture = (RecyclerView) team.findViewById(R.id.fixture_recycler_view);
        tap(teamFixture, teamFixture.getChildAt(0));
        // The intent is taken from Robolectric's record of started activities, so the match
        // screens are checked without waiting for them to open.
        Intent live = shadowOf(team).getNextStartedActivity();
        assertEquals(MatchLiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("2001", ((Match) live.getSerializableExtra("match")).getId());
        // Row 2 is match 1006, the scheduled one, so it leads to the preview and not the live
        // screen.
        tap(teamFixture, teamFixture.getChildAt(2));
        Intent preview = shadowOf(team).getNextStartedActivity();
        assertEquals(MatchPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("1006", ((Match) preview.getSerializableExtra("match")).getId());

        RecyclerView teamArticles = (RecyclerView) team.findViewById(R.id.articles_recycler_view);
        tap(teamArticles, teamArticles.getChildAt(0));
        NewsArticleActivity article = AppHost.waitForActivity(team, NewsArticleActivity.class);
        // The first article row carries item t20, the squad headline checked on the team screen.
        assertEquals("t20", ((NewsItem) article.getIntent().getParcelableExtra("news_item")).getId());
        assertEquals("New Zealand name their squad for round 3", text(article, R.id.txtSelectedNews));
    }

    @Test
    public void merchandiseOpensTheTeamsShop() throws Exception {
        TeamActivity team = openTeam(openTeams(), 3);
        assertEquals("Merchandise", ((TextView) team.findViewById(R.id.team_navigation_merchandise).findViewById(R.id.text)).getText().toString());

        team.findViewById(R.id.team_navigation_merchandise).performClick();
        // The shop link leaves the app as an ACTION_VIEW intent with the team's shop URL, read
        // from the recorded started activities.
        Intent intent = shadowOf(team).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.example.com/shop/nzl", intent.getDataString());
    }

    // Helpers

    /**
     * Home with the teams list, as the app gets there: quick scores sync the competition (teams,
     * players) and the fixture, the dictionary loads as the splash does, then the list opens.
     */
    private static HomeActivity openTeams() throws Exception {
        HomeActivity home = AppHost.start(HomeActivity.class, null);
        // The service is started and then run through AppHost, filling the teams and fixture data
        // that the list and the team screen read.
        AppHost.app().startService(new Intent(AppHost.app(), QuickScoresSyncService.class));
        AppHost.runStartedServices();
        // The task is idled to completion before the fragment is shown, so the list opens with the
        // dictionary loaded.
        new DictionaryLoadTask().execute(AppHost.app());
        AppHost.idle();
        home.showFragment(TeamsListFragment.class.getName());
        AppHost.idle();
        return home;
    }

    /** Taps the team at the row and waits until its document is synced and shown. */
    private static TeamActivity openTeam(HomeActivity home, int row) throws Exception {
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerView);
        tap(list, list.getChildAt(row));
        TeamActivity team = AppHost.waitForActivity(home, TeamActivity.class);
        // At most 100 idle passes. If the screen never fills, the method still returns and the
        // caller's assertions fail.
        for (int i = 0; i < 100 && (team.findViewById(R.id.loading).getVisibility() == View.VISIBLE
                || ((RecyclerView) team.findViewById(R.id.fixture_recycler_view)).getAdapter() == null); i++) {
            AppHost.idle();
        }
        return team;
    }

    private static RecyclerView list(AppCompatActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The same bound of 100 idle passes, for screens whose list adapter is set only after
        // their data loads.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            AppHost.idle();
        }
        return list;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only attached children are read, so rows scrolled off the screen are not included.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static String text(AppCompatActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String detail(AppCompatActivity activity, int item, int id) {
        // The item id finds an included layout, and the inner id is looked up within it, because
        // each item reuses the same txt_value and txt_title ids.
        return ((TextView) activity.findViewById(item).findViewById(id)).getText().toString();
    }

    /** Waits for Picasso to fetch the image from the feed server (its results wait for the clock to move on). */
    private static void waitForImage(ImageView image) throws Exception {
        // At most 40 rounds of about 25 ms of real time each. The sleep gives Picasso's fetch time
        // to finish, and moving the main looper clock by 100 ms lets its delayed result be
        // delivered.
        for (int i = 0; i < 40 && image.getDrawable() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Fails here if no image arrived within the 40 rounds.
        assertNotNull(image.getDrawable());
        // Lets the fade-in finish, for the screenshots.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void tap(RecyclerView list, View row) {
        // The centre of the row, in the list's coordinates, since getLeft and getTop are relative
        // to the row's parent, the list.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // A press and a release at the same point, 50 ms apart, sent to the list itself so that
        // its own touch handling routes them to the row under that point.
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent release = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(press);
        list.dispatchTouchEvent(release);
        // The events go back to the shared pool once dispatched.
        press.recycle();
        release.recycle();
        // Runs the work the tap posted, such as starting the next activity.
        AppHost.idle();
    }
}
