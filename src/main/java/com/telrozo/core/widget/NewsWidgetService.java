/*
 * Renders one news item into a news widget on a background worker. Each intent carries a widget id
 * and, under "widget_action", the action the provider received. The stored per-widget index is
 * read, moved by one for next or previous, and passed to loadData. loadData clamps the index
 * against a newest-first query, reads that row and saves the index it showed. setupViews pushes
 * headline, age and buttons at once and posts the image load to the main thread.
 */
package com.telrozo.core.widget;

import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import com.getbase.android.db.cursors.FluentCursor;
import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.ui.SplashActivity;
import com.telrozo.core.util.DateUtils;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.UIUtils;
import com.squareup.picasso.Picasso;

import java.util.Date;

import rugby.worldcup.live.R;

import timber.log.Timber;

public class NewsWidgetService extends IntentService
{

	public NewsWidgetService()
	{
		// IntentService runs onHandleIntent on one worker thread, one intent at a time; this name
		// labels that thread.
		super(NewsWidgetService.class.getName());
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		String action = intent.getStringExtra("widget_action");

		Timber.d("@@@ Start ScoresWidgetService action = " + action + " widgetId = " + widgetId);

		int index = SettingsManager.getWidgetItemIndex(this, widgetId);

		if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action) || "rugby.worldcup.live.WIDGET_NEWS_LOADED".equals(action))
		{
			// Only update and loaded fan out to every instance when the id is at most 0; each
			// instance then uses its own stored index.
			if (widgetId <= 0)
				loadDataForAll();
			else
				loadData(index, widgetId);
		}
		else if ("rugby.worldcup.live.WIDGET_NEWS_UPDATE".equals(action))
		{
			loadData(index, widgetId);
		}
		else if ("rugby.worldcup.live.WIDGET_NEWS_NEXT".equals(action))
		{
			// No bounds check here, because loadData clamps: NEXT on the last of 5 items (4 to 5)
			// stays on 4, and PREV on the first (0 to -1) stays on 0, with no wrap-around.
			index++;
			loadData(index, widgetId);

		}
		else if ("rugby.worldcup.live.WIDGET_NEWS_PREV".equals(action))
		{
			index--;
			loadData(index, widgetId);
		}
	}

	/**
	 * Load data for all widgets
	 */
	private void loadDataForAll()
	{
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		ComponentName newsWidget = new ComponentName(this, NewsWidgetProvider.class);
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(newsWidget);
		for (int id : appWidgetIds)
		{
			int index = SettingsManager.getWidgetItemIndex(this, id);
			loadData(index, id);
		}
	}

	private void loadData(int index, int appWidgetId)
	{

		// Only rows with type 0, viewType "news", providerId "1" and a non-empty imageUrl are
		// listed, newest dateTime first, so index 0 is the latest story.
		FluentCursor cursor = ProviderAction
			.query(NewsItem.Db.CONTENT_URI)
			.where("type=? AND viewType=? AND providerId=? AND imageUrl!=''", 0, "news", "1")
			.orderBy("dateTime DESC").perform(getContentResolver());

		try
		{
			int count = cursor.getCount();

			// Clamps into [0, count-1]. With 3 rows, index 7 becomes 2. With no rows it becomes -1
			// then 0, the walk below never starts, and the count check skips rendering and saving.
			if (index > count - 1)
				index = count - 1;

			if (index < 0)
				index = 0;

			// Steps the cursor to row index. For index 2 it stops on the third row with i == 2, so
			// the saved i equals the clamped index.
			int i = 0;
			while (cursor.moveToNext())
			{

				if (index == i)
				{
					break;
				}
				i++;
			}

			if (cursor.getCount() > 0)
			{
				final NewsItem newsItem = NewsItem.parseCursor(cursor);
				setupViews(appWidgetId, newsItem);
				SettingsManager.setWidgetItemIndex(this, appWidgetId, i);
			}
		}
		catch (Exception e)
		{
			// Failures thrown from setupViews land here too, and are only logged; the index is
			// saved only after setupViews returns.
			Timber.e(e, "Can't load news data");
		}
		finally
		{
			cursor.close();
		}
	}

	private void setupViews(final int appWidgetId, final NewsItem newsItem)
	{
    	final RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_news);
		String headline = newsItem.getHeadline();
		views.setTextViewText(R.id.headline_text, headline);
		String dateText = DateUtils.getTimeSince(new Date(newsItem.getDateTime()));
		views.setTextViewText(R.id.date_text, dateText);
		// These views replace the provider's whole layout, so they bind the buttons again.
		NewsWidgetProvider provider = new NewsWidgetProvider();
		views.setOnClickPendingIntent(R.id.btn_widget_update, PendingIntent.getBroadcast(this, appWidgetId, provider.getIntent(this, appWidgetId, "rugby.worldcup.live.WIDGET_NEWS_UPDATE"), PendingIntent.FLAG_UPDATE_CURRENT));
		views.setOnClickPendingIntent(R.id.btn_widget_next, PendingIntent.getBroadcast(this, appWidgetId, provider.getIntent(this, appWidgetId, "rugby.worldcup.live.WIDGET_NEWS_NEXT"), PendingIntent.FLAG_UPDATE_CURRENT));
		views.setOnClickPendingIntent(R.id.btn_widget_prev, PendingIntent.getBroadcast(this, appWidgetId, provider.getIntent(this, appWidgetId, "rugby.worldcup.live.WIDGET_NEWS_PREV"), PendingIntent.FLAG_UPDATE_CURRENT));
		views.setOnClickPendingIntent(R.id.widget_news_main, PendingIntent.getActivity(this, 0, new Intent(this, SplashActivity.class), 0));

		// Picasso's into() must run on the main thread, not this worker, so the load is posted to
		// the main looper. When the bitmap arrives, Picasso applies it to these same views for
		// this widget id.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				Picasso
					.with(NewsWidgetService.this.getBaseContext())
					.load(UIUtils.createWidgetImageUrl(getApplicationContext(), newsItem.getImageUrl()))
					.into(views, R.id.img_widget_news, new int[]{appWidgetId});
			}
		});

		// Pushes the text and buttons without waiting for the image.
		AppWidgetManager widgetManager = AppWidgetManager.getInstance(this);
		widgetManager.updateAppWidget(appWidgetId, views);
	}

}
