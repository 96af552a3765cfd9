/*
 * Turns broadcasts for the news widget into work. A deletion clears that widget's stored item
 * index. Update, refresh, next, previous, unlock and loaded broadcasts bind the widget's buttons
 * and call the base class's startWidgetSyncService and startWidgetUpdateService, or only the
 * latter. Button taps return here as the rugby.worldcup.live.WIDGET_NEWS_* broadcasts built in
 * updateWidget, and NewsWidgetService switches on those same action strings. The three class
 * getters tell the base class which provider, sync service and widget service make up this widget.
 */
package com.telrozo.core.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.telrozo.core.service.NewsSyncService;
import com.telrozo.core.ui.SplashActivity;
import com.telrozo.core.util.SettingsManager;

import rugby.worldcup.live.R;

import timber.log.Timber;

public class NewsWidgetProvider extends BaseWidgetProvider
{

	@Override
	public void onReceive(Context ctx, Intent intent)
	{
		// The id stays -1 only when the intent has no extras; with extras but no id it becomes
		// INVALID_APPWIDGET_ID (0), and both pass the service's widgetId <= 0 test for every
		// instance.
		int widgetId = -1;
		if (intent.getExtras() != null)
			widgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		String action = intent.getAction();

		// Handled ahead of the hasInstances test, so a deletion clears the stored index whatever
		// that test returns.
		if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action))
		{
			SettingsManager.removeWidgetItemIndex(ctx, widgetId);
		}
		else if (hasInstances(ctx) && !TextUtils.isEmpty(action))
		{
			Timber.d("@@@ onReceive, widgetId = " + widgetId + " action = " + action);

			if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action))
			{
				// update widget
				super.onReceive(ctx, intent);

				super.startWidgetUpdateService(ctx, widgetId, action);
			}
			else if ("rugby.worldcup.live.WIDGET_NEWS_NEXT".equals(action) || "rugby.worldcup.live.WIDGET_NEWS_PREV".equals(action))
			{
				super.startWidgetUpdateService(ctx, widgetId, action);
			}
			else if (Intent.ACTION_USER_PRESENT.equals(action))
			{
				// update widget immediately
				AppWidgetManager widgetManager = AppWidgetManager.getInstance(ctx);
				// Binds the buttons of every instance at once (the broadcast names no widget), so
				// taps work before the sync and update services finish.
				onUpdate(ctx, widgetManager, widgetManager.getAppWidgetIds(new ComponentName(ctx, getWidgetProviderClass())));

				// kick off the service, then update widget
				super.startWidgetSyncService(ctx, widgetId);

				super.startWidgetUpdateService(ctx, widgetId, action);
			}
			else if ("rugby.worldcup.live.WIDGET_NEWS_UPDATE".equals(action))
			{
				// kick off the service, then update widget
				super.startWidgetSyncService(ctx, widgetId);

				super.startWidgetUpdateService(ctx, widgetId, action);
			}
			else if ("rugby.worldcup.live.WIDGET_NEWS_LOADED".equals(action))
			{
				// refresh the widget content with the loaded news
				super.startWidgetUpdateService(ctx, widgetId, action);
			}
		}
	}

	@Override
	protected void updateWidget(Context ctx, AppWidgetManager mgr, int widgetId)
	{
		// Holds only the static parts (icons, title colour, click targets); NewsWidgetService
		// later pushes a full layout with headline, date and image, which is why it binds the same
		// intents again.
		RemoteViews widgetLayout = new RemoteViews(ctx.getPackageName(), R.layout.widget_news);

		// The widget id is the request code, so each instance gets its own PendingIntent, and
		// FLAG_UPDATE_CURRENT refreshes the extras of one that already exists.
		PendingIntent intentUpdate = PendingIntent
			.getBroadcast(ctx, widgetId, getIntent(ctx, widgetId, "rugby.worldcup.live.WIDGET_NEWS_UPDATE"), PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent intentNext = PendingIntent
			.getBroadcast(ctx, widgetId, getIntent(ctx, widgetId, "rugby.worldcup.live.WIDGET_NEWS_NEXT"), PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent intentPrev = PendingIntent
			.getBroadcast(ctx, widgetId, getIntent(ctx, widgetId, "rugby.worldcup.live.WIDGET_NEWS_PREV"), PendingIntent.FLAG_UPDATE_CURRENT);
		// Opening the app needs no widget id, so every instance shares request code 0.
		PendingIntent intentStartApp = PendingIntent.getActivity(ctx, 0, new Intent(ctx, SplashActivity.class), 0);

		widgetLayout.setImageViewResource(R.id.btn_widget_update, R.drawable.widget_icon_refresh_light);
		widgetLayout.setImageViewResource(R.id.btn_widget_next, R.drawable.widget_icon_arrow_right_light);
		widgetLayout.setImageViewResource(R.id.btn_widget_prev, R.drawable.widget_icon_arrow_left_light);
		widgetLayout.setTextColor(R.id.txt_widget_title, ctx.getResources().getColor(android.R.color.white));

        widgetLayout.setOnClickPendingIntent(R.id.btn_widget_update, intentUpdate);
        widgetLayout.setOnClickPendingIntent(R.id.btn_widget_next, intentNext);
        widgetLayout.setOnClickPendingIntent(R.id.btn_widget_prev, intentPrev);
        widgetLayout.setOnClickPendingIntent(R.id.widget_news_main, intentStartApp);
		mgr.updateAppWidget(widgetId, widgetLayout);
	}

	/**
	 * Lets shared code in BaseWidgetProvider find this widget's provider class.
	 */
	@Override
	protected Class getWidgetProviderClass()
	{
		return NewsWidgetProvider.class;
	}

	@Override
	protected Class getSyncServiceClass()
	{
		return NewsSyncService.class;
	}

	@Override
	protected Class getWidgetServiceClass()
	{
		return NewsWidgetService.class;
	}
}
