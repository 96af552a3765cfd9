package com.telrozo.core.widget;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telrozo.core.AppHost;
import com.telrozo.core.data.WidgetMatch;
import com.telrozo.core.ui.SplashActivity;
import com.telrozo.core.util.DateUtils;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.stub.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.time.Duration;
import java.util.Map;

import rugby.worldcup.live.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The two home-screen widgets, placed through Robolectric's widget manager (which sends the
 * system update) and fed by the feed server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {

    private FeedServer server;
    private Application app;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        AppHost.resetPicasso();
        app = AppHost.app();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void newsWidgetShowsTheHeadlinesStepsThroughThemAndRefreshes() throws Exception {
        // Placed before the app's first sync: the system update draws nothing yet.
        shadowOf(app).clearStartedServices();
        int id = widgets.createWidget(NewsWidgetProvider.class, R.layout.widget_news);
        AppHost.runStartedServicesOnWorker();
        View widget = widgets.getViewFor(id);
        assertEquals("", text(widget, R.id.headline_text));

        // Refresh syncs the news, and the widget shows the newest headline with its time and image.
        step(widget, R.id.btn_widget_update);
        assertNotNull(((ImageView) widget.findViewById(R.id.img_widget_news)).getDrawable());
        assertEquals("All Blacks edge the Springboks", text(widget, R.id.headline_text));
        assertEquals(DateUtils.getTimeSince(DateUtils.parseStringToDate("2015-09-20T08:00:00Z")), text(widget, R.id.date_text));
        AppHost.screenshot(widget, 400, 150, "widget_news");
        // A rebuilt widget (the launcher restarting) gets the last content drawn, buttons included.
        widgets.reconstructWidgetViewAsIfPhoneWasRotated(id);
        widget = widgets.getViewFor(id);

        step(widget, R.id.btn_widget_next);
        assertEquals("England open with a bonus-point win over Fiji", text(widget, R.id.headline_text));
        step(widget, R.id.btn_widget_next);
        assertEquals("England open with a bonus-point win over Fiji", text(widget, R.id.headline_text));
        step(widget, R.id.btn_widget_prev);
        step(widget, R.id.btn_widget_prev);
        assertEquals("All Blacks edge the Springboks", text(widget, R.id.headline_text));

        click(widget, R.id.widget_news_main);
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scoresWidgetShowsTheMatchesStepsThroughThemAndRefreshes() throws Exception {
        // The system update binds the buttons, syncs the widget feed and draws the first match.
        int id = widgets.createWidget(ScoresWidgetProvider.class, R.layout.widget_scores);
        AppHost.runStartedServicesOnWorker();
        View widget = widgets.getViewFor(id);
        assertMatch(widget, "England", "Fiji", "35", "11", "2015-09-18T19:00:00Z", "Twickenham", "Full Time", true);
        assertEquals(app.getResources().getColor(R.color.match_list_score_win_text), ((TextView) widget.findViewById(R.id.homeScore)).getCurrentTextColor());
        assertEquals(app.getResources().getColor(R.color.match_list_score_text), ((TextView) widget.findViewById(R.id.awayScore)).getCurrentTextColor());
        AppHost.screenshot(widget, 400, 150, "widget_scores_fulltime");
        widgets.reconstructWidgetViewAsIfPhoneWasRotated(id);
        widget = widgets.getViewFor(id);

        // The next match is live at half time: its short status is not shown, not the one before.
        ContentValues halfTime = new ContentValues();
        halfTime.put(WidgetMatch.Db.STATE, "l");
        halfTime.put(WidgetMatch.Db.QUATER_STRING, "HT");
        app.getContentResolver().update(WidgetMatch.Db.CONTENT_URI, halfTime, WidgetMatch.Db.ID + "=?", new String[]{"1004"});
        next(widget, 2);
        assertMatch(widget, "Wales", "Fiji", "10", "7", "2015-09-26T14:30:00Z", "Millennium Stadium", "2nd Half", true);
        AppHost.screenshot(widget, 400, 150, "widget_scores_live");
        next(widget, 1);
        assertMatch(widget, "Australia", "South Africa", "23", "18", "2015-09-26T19:00:00Z", "Twickenham", "", false);
        next(widget, 1);
        assertMatch(widget, "New Zealand", "Australia", "", "", "2015-10-03T16:45:00Z", "Wembley Stadium", "Preview", false);
        AppHost.screenshot(widget, 400, 150, "widget_scores_preview");
        next(widget, 2);
        assertMatch(widget, "England", "Wales", "", "", "2015-10-03T20:00:00Z", "Twickenham", "Preview", false);
        click(widget, R.id.btn_widget_prev);
        AppHost.runStartedServicesOnWorker();
        assertMatch(widget, "New Zealand", "Australia", "", "", "2015-10-03T16:45:00Z", "Wembley Stadium", "Preview", false);

        // Refresh fetches the feed again into the emptied table and redraws the same position.
        app.getContentResolver().delete(WidgetMatch.Db.CONTENT_URI, null, null);
        click(widget, R.id.btn_widget_update);
        AppHost.runStartedServicesOnWorker();
        assertEquals(6, app.getContentResolver().query(WidgetMatch.Db.CONTENT_URI, null, null, null, null).getCount());
        assertMatch(widget, "New Zealand", "Australia", "", "", "2015-10-03T16:45:00Z", "Wembley Stadium", "Preview", false);
        assertEquals(4, SettingsManager.getWidgetItemIndex(app, id));

        click(widget, R.id.fixture_item_top);
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void removingAWidgetForgetsItsPosition() throws Exception {
        int news = widgets.createWidget(NewsWidgetProvider.class, R.layout.widget_news);
        int scores = widgets.createWidget(ScoresWidgetProvider.class, R.layout.widget_scores);
        AppHost.runStartedServicesOnWorker();
        click(widgets.getViewFor(news), R.id.btn_widget_next);
        next(widgets.getViewFor(scores), 3);
        assertEquals(1, SettingsManager.getWidgetItemIndex(app, news));
        assertEquals(3, SettingsManager.getWidgetItemIndex(app, scores));

        remove(NewsWidgetProvider.class, news);
        remove(ScoresWidgetProvider.class, scores);
        // Back to the default first item, the stored position being gone.
        assertEquals(0, SettingsManager.getWidgetItemIndex(app, news));
        assertEquals(0, SettingsManager.getWidgetItemIndex(app, scores));
    }

    private void assertMatch(View widget, String home, String away, String homeScore, String awayScore, String start,
                             String venue, String status, boolean statusOn) {
        assertEquals(home, text(widget, R.id.homeName));
        assertEquals(away, text(widget, R.id.awayName));
        assertEquals(homeScore, text(widget, R.id.homeScore));
        assertEquals(awayScore, text(widget, R.id.awayScore));
        assertEquals(DateFormat.getTimeInstance(DateFormat.SHORT).format(DateUtils.parseStringToDate(start)) + ", " + venue, text(widget, R.id.timeVenue));
        assertEquals(status, text(widget, R.id.matchStatus));
        int badge = ((GradientDrawable) widget.findViewById(R.id.matchStatus).getBackground()).getColor().getDefaultColor();
        assertEquals(app.getResources().getColor(statusOn ? R.color.widget_status_on_background : R.color.widget_status_off_background), badge);
        assertNotNull(((BitmapDrawable) ((ImageView) widget.findViewById(R.id.homeFlag)).getDrawable()).getBitmap());
        assertNotNull(((BitmapDrawable) ((ImageView) widget.findViewById(R.id.awayFlag)).getDrawable()).getBitmap());
    }

    private void next(View widget, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            click(widget, R.id.btn_widget_next);
            AppHost.runStartedServicesOnWorker();
        }
    }

    /** Taps a view of the widget: its PendingIntent is sent, and the broadcast delivered. */
    private static void click(View widget, int viewId) {
        assertTrue(widget.findViewById(viewId).performClick());
        AppHost.idle();
    }

    private static String text(View widget, int viewId) {
        return ((TextView) widget.findViewById(viewId)).getText().toString();
    }

    /**
     * Taps a news widget button and runs the services it starts. Picasso then fetches and delivers
     * every image asked for (it batches results for 200 ms of the clock): each image load holds the
     * whole RemoteViews of its headline, so one that arrives after a later tap would draw its
     * headline again.
     */
    private static void step(View widget, int viewId) throws Exception {
        click(widget, viewId);
        AppHost.runStartedServicesOnWorker();
        Field requests = Picasso.class.getDeclaredField("targetToAction");
        requests.setAccessible(true);
        Map<?, ?> pending = (Map<?, ?>) requests.get(Picasso.with(AppHost.app()));
        for (int i = 0; i < 50 && !pending.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            AppHost.idle();
        }
        assertTrue("Images not delivered: " + pending.size(), pending.isEmpty());
    }

    /** Sends what the system sends when the user removes the widget from the home screen. */
    private void remove(Class<?> provider, int id) {
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setComponent(new ComponentName(app, provider))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        AppHost.idle();
    }
}
