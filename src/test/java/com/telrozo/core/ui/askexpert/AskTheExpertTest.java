/*
 * Opens the ask-the-expert screens from HomeActivity and checks their texts, images and navigation
 * against the served ask-the-expert document. openExpertHome shows ExpertHomeFragment, runs the
 * services it started and polls until the latest expert's name is filled in. loaded polls each
 * ImageView while advancing the main looper, because Picasso's results only land as that clock
 * moves. A submitted question is checked by reading ask-the-expert/question.json back from the
 * server over HTTP. A second submission fails with the server stopped, then succeeds once it is
 * restarted.
 */
package com.telrozo.core.ui.askexpert;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telrozo.core.AppHost;
import com.telrozo.core.data.AskTheExpert;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.stub.FeedServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import rugby.worldcup.live.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ask-the-expert screens opened from HomeActivity, fed by the feed server stand-in's
 * ask-the-expert document.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AskTheExpertTest {

    /**
     * Reassigned after the restart in the submit test, so stopServer always stops the instance
     * that is currently running.
     */
    private FeedServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void homeShowsCurrentExpertBannerAndQuestions() throws Exception {
        HomeActivity home = openExpertHome();
        View page = home.findViewById(R.id.content_frame);

        assertEquals("Ask the Expert", home.getSupportActionBar().getTitle().toString());
        // The expert home shows no tab bar, unlike the paged screens.
        assertEquals(View.GONE, home.getTabLayout().getVisibility());
        assertEquals("This week's expert", text(page, R.id.txt_expert_latest_title));
        assertEquals("Tom Harding", text(page, R.id.txt_expert_latest_name));
        assertEquals("Which pack will dominate the scrums in the pool stage?", text(page, R.id.txt_expert_latest_question));
        assertEquals("See Tom's answers", text(page, R.id.txt_expert_latest_link));
        assertEquals("Rawiri Kereama", text(page, R.id.txt_expert_next_name));
        assertEquals("Next week's expert", text(page, R.id.txt_expert_next_title));
        assertEquals("Meet our experts", text(page, R.id.txt_expert_team_text));
        // The banner and the three card images must each get a drawable within loaded's polling
        // limit.
        for (int image : new int[]{R.id.img_banner, R.id.img_expert_latest, R.id.img_expert_next, R.id.img_expert_team}) {
            assertNotNull(loaded((ImageView) page.findViewById(image)));
        }
        shot(home, "expert-home");
    }

    @Test
    public void openingTheLatestQuestionPagesThroughItsGroup() throws Exception {
        HomeActivity home = openExpertHome();
        home.findViewById(R.id.expert_latest).performClick();
        // The latest-question card opens ExpertAnswersActivity on that question's group.
        ExpertAnswersActivity answers = AppHost.waitForActivity(home, ExpertAnswersActivity.class);
        ViewPager pager = (ViewPager) answers.findViewById(R.id.pager);

        Spinner weeks = spinner((ViewGroup) answers.findViewById(R.id.toolbar));
        // Two question groups give two weeks in the toolbar spinner; Week 2 is selected, and its
        // three questions fill the pager starting at the first.
        assertEquals(2, weeks.getAdapter().getCount());
        assertEquals("Week 2", weeks.getSelectedItem().toString());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        View first = page(pager).getView();
        assertEquals("Which pack will dominate the scrums in the pool stage?", text(first, R.id.txt_expert_question));
        assertEquals("- Liam", text(first, R.id.txt_expert_question_author));
        assertEquals("Tom Harding's answer:", text(first, R.id.txt_expert_title));
        assertNotNull(loaded((ImageView) first.findViewById(R.id.img_expert)));
        shot(answers, "expert-answers");

        // Passing false switches pages without animation, and idling lets the new page build its
        // view before it is read.
        pager.setCurrentItem(1, false);
        AppHost.idle();
        View second = page(pager).getView();
        assertEquals("Should teams kick more in wet weather?", text(second, R.id.txt_expert_question));
        // Only the start of the answer is compared.
        assertTrue(text(second, R.id.txt_expert_answer).startsWith("Yes, but with a chase."));
        shot(answers, "expert-answers-2");
    }

    @Test
    public void askingAQuestionSendsItOnceAndReportsTheResult() throws Exception {
        HomeActivity home = openExpertHome();
        home.findViewById(R.id.expert_next).performClick();
        // The next-expert card opens the question form for that expert.
        ExpertAskQuestionActivity ask = AppHost.waitForActivity(home, ExpertAskQuestionActivity.class);
        assertEquals("Rawiri Kereama", text(ask.findViewById(android.R.id.content), R.id.txt_expert_name));
        assertNotNull(loaded((ImageView) ask.findViewById(R.id.img_expert)));
        assertNotNull(loaded((ImageView) ask.findViewById(R.id.img_banner)));
        fill(ask, "Ana", "ana@example.com", "Wellington", "Who kicks the goals for the All Blacks?");
        shot(ask, "expert-ask");

        shadowOf(ask).clickMenuItem(R.id.action_submit);
        assertEquals("Submitting", ShadowToast.getTextOfLatestToast());
        // A second tap before the send has run is refused with "Already Submitted", so the
        // question goes only once.
        shadowOf(ask).clickMenuItem(R.id.action_submit);
        assertEquals("Already Submitted", ShadowToast.getTextOfLatestToast());

        // The send happens only when the recorded service runs; its toast then reports success.
        AppHost.runStartedServices();
        assertEquals("Submission Successfull", ShadowToast.getTextOfLatestToast());
        // Polls up to 40 times at 50 ms for the form to finish itself after a successful send.
        for (int i = 0; i < 40 && !ask.isFinishing(); i++) {
            Thread.sleep(50);
            AppHost.idle();
        }
        assertTrue(ask.isFinishing());
        JSONObject held = new JSONObject(get("ask-the-expert/question.json"));
        assertEquals("Ana", held.getString("name"));
        assertEquals("ana@example.com", held.getString("email"));
        assertEquals("Wellington", held.getString("location"));
        assertEquals("Who kicks the goals for the All Blacks?", held.getString("question"));
        // The id sent is the expertID of the expert opened from the next-expert card.
        assertEquals("2", held.getString("expertID"));

        // With the server stopped, the next send must fail.
        server.stop();
        // A copy of the first form's intent reopens the same expert on a new activity.
        Intent intent = new Intent(ask.getIntent());
        ExpertAskQuestionActivity again = Robolectric.buildActivity(ExpertAskQuestionActivity.class, intent).setup().get();
        fill(again, "Ana", "ana@example.com", "Wellington", "And who will captain?");
        shadowOf(again).clickMenuItem(R.id.action_submit);
        AppHost.runStartedServices();
        assertEquals("Submission Failed", ShadowToast.getTextOfLatestToast());
        // Picasso retries the screen's images after delays; let it give up before the server is back.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // The server is back, so a retry can reach it.
        server = AppHost.startServer();

        // After a failure the question can be sent again.
        shadowOf(again).clickMenuItem(R.id.action_submit);
        assertEquals("Submitting", ShadowToast.getTextOfLatestToast());
        AppHost.runStartedServices();
        // The file read back now holds the resent question, so the retry reached the server.
        assertEquals("And who will captain?", new JSONObject(get("ask-the-expert/question.json")).getString("question"));
    }

    @Test
    public void cardsTappedBeforeTheDataHasLoadedOpenNothing() throws Exception {
        // Started without running its services, so the expert document never loads.
        HomeActivity home = AppHost.start(HomeActivity.class, new Intent(AppHost.app(), HomeActivity.class));
        home.showFragment(ExpertHomeFragment.class.getName());
        AppHost.idle();
        for (int card : new int[]{R.id.expert_latest, R.id.expert_next, R.id.expert_team}) {
            home.findViewById(card).performClick();
        }
        // No activity started means the cards ignore taps while the data is absent.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aRowStoredWhileTheViewIsGoneShowsWhenItComesBack() throws Exception {
        HomeActivity home = openExpertHome();
        FragmentManager manager = home.getSupportFragmentManager();
        android.support.v4.app.Fragment expert = manager.findFragmentById(R.id.content_frame);
        // Detaching destroys the fragment's view but keeps the fragment;
        // executePendingTransactions applies this at once.
        manager.beginTransaction().detach(expert).commit();
        manager.executePendingTransactions();

        AskTheExpert row = new AskTheExpert();
        // The stored row differs from the served one only in the name, so the new name can only
        // come from the row written while the view was gone.
        row.setJson(get("ask-the-expert/1/default.json").replace("Tom Harding", "Tom Hardy"));
        home.getContentResolver().insert(AskTheExpert.Db.CONTENT_URI, row.getContentValues());
        AppHost.idle();
        manager.beginTransaction().attach(expert).commit();
        manager.executePendingTransactions();
        AppHost.idle();
        // Once reattached, the rebuilt view must show the row stored in between.
        assertEquals("Tom Hardy", text(expert.getView(), R.id.txt_expert_latest_name));
    }

    @Test
    public void teamScreenListsTheExperts() throws Exception {
        HomeActivity home = openExpertHome();
        home.findViewById(R.id.expert_team).performClick();
        ExpertTeamActivity team = AppHost.waitForActivity(home, ExpertTeamActivity.class);
        RecyclerView list = (RecyclerView) team.findViewById(R.id.recyclerView);

        // Three items: a header with the banner at position 0, then one row per expert, which is
        // why the rows are read at i + 1.
        assertEquals(3, list.getAdapter().getItemCount());
        assertNotNull(loaded((ImageView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_banner)));
        String[][] experts = {
                {"Tom Harding", "61 tests, 2 World Cups", "@tomharding", "Former lock with 61 tests"},
                {"Rawiri Kereama", "48 tests, 312 points", "@rawirik", "Former first five-eighth"}};
        for (int i = 0; i < experts.length; i++) {
            View row = list.findViewHolderForAdapterPosition(i + 1).itemView;
            assertEquals(experts[i][0], text(row, R.id.txt_expert_name));
            assertEquals(experts[i][1], text(row, R.id.txt_expert_stats));
            assertEquals(experts[i][2], text(row, R.id.txt_expert_twitter));
            assertTrue(text(row, R.id.txt_expert_text).startsWith(experts[i][3]));
            assertNotNull(loaded((ImageView) row.findViewById(R.id.img_expert)));
        }
        shot(team, "expert-team");
    }

    // Helpers

    private static HomeActivity openExpertHome() throws Exception {
        HomeActivity home = AppHost.start(HomeActivity.class, new Intent(AppHost.app(), HomeActivity.class));
        home.showFragment(ExpertHomeFragment.class.getName());
        AppHost.idle();
        AppHost.runStartedServices();
        // Stops when the latest name is no longer empty, or after 40 tries of 25 ms.
        for (int i = 0; i < 40 && text(home.findViewById(R.id.content_frame), R.id.txt_expert_latest_name).isEmpty(); i++) {
            Thread.sleep(25);
            AppHost.idle();
        }
        return home;
    }

    /** A screenshot once Picasso's fade-in is over. */
    private static void shot(Activity activity, String name) throws Exception {
        // Moves the looper clock 500 ms so the fade-in is complete in the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppHost.screenshot(activity, name);
    }

    /** The answer page the pager shows. */
    private static Fragment page(ViewPager pager) {
        // Asks the adapter for the item at the current position; the cast expects it to be a
        // framework Fragment.
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    /** The list navigation's spinner in the toolbar. */
    private static Spinner spinner(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof Spinner) {
                return (Spinner) toolbar.getChildAt(i);
            }
        }
        // Fails the test when no child of the toolbar is a Spinner.
        throw new AssertionError("no list navigation");
    }

    private static void fill(Activity ask, String name, String email, String location, String question) {
        ((EditText) ask.findViewById(R.id.enter_name)).setText(name);
        ((EditText) ask.findViewById(R.id.enter_email)).setText(email);
        ((EditText) ask.findViewById(R.id.enter_loaction)).setText(location);
        ((EditText) ask.findViewById(R.id.enter_question)).setText(question);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The image's drawable once Picasso has put it in (its results wait for the clock to move on). */
    private static Drawable loaded(ImageView image) throws Exception {
        // Up to 80 rounds, each sleeping 25 ms and moving the looper 100 ms; null is returned if
        // no image arrives, and the callers' assertNotNull reports it.
        for (int i = 0; i < 80 && image.getDrawable() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return image.getDrawable();
    }

    private static String get(String path) throws Exception {
        // Reads straight from the server on AppHost.PORT, not through the app, so it shows what
        // the server actually holds.
        InputStream in = new URL("http://localhost:" + AppHost.PORT + "/" + path).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Copies in 4096-byte chunks until read returns -1; decoding only at the end keeps
        // multibyte UTF-8 characters that span chunks whole.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
