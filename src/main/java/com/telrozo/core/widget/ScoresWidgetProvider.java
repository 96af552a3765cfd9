/*
 * Turns broadcasts for the scores widget into work. A deletion clears the stored item index. Other
 * actions bind the widget's buttons and call the base class's sync and update helpers, and
 * ScoresWidgetService switches on the same rugby.worldcup.live.WIDGET_SCORES_* strings. The
 * provider binds the layout through its own updateWidget overloads, which choose one instance or
 * every instance from the widget id.
 */
package com.telrozo.core.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.telrozo.core.service.ScoresWidgetSyncService;
import com.telrozo.core.ui.SplashActivity;
import com.telrozo.core.util.SettingsManager;

import rugby.worldcup.live.R;

import timber.log.Timber;

public class ScoresWidgetProvider extends BaseWidgetProvider
{

	@Override
	public void onReceive(Context ctx, Intent intent)
	{
		// -1 stays only without extras. With extras but no id, it becomes INVALID_APPWIDGET_ID
		// (0), which updateWidget also treats as every instance.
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

				// Buttons are bound first; then both a data sync and a render of the stored match
				// are requested.
				updateWidget(ctx, widgetId);

				startWidgetSyncService(ctx, widgetId);

				startWidgetUpdateService(ctx, widgetId, action);
			}
			else if ("rugby.worldcup.live.WIDGET_SCORES_NEXT".equals(action) || "rugby.worldcup.live.WIDGET_SCORES_PREV".equals(action))
			{
				// Next and previous skip sync and rebinding: the service moves the index,
				// re-renders and binds the buttons itself.
				startWidgetUpdateService(ctx, widgetId, action);
			}
			else if (Intent.ACTION_USER_PRESENT.equals(action))
			{
				// A broadcast without an id (-1) or with INVALID_APPWIDGET_ID rebinds every
				// instance here.
				updateWidget(ctx, widgetId);

				// kick off the service, then update widget
				super.startWidgetSyncService(ctx, widgetId);

				super.startWidgetUpdateService(ctx, widgetId, action);
			}
			else if ("rugby.worldcup.live.WIDGET_SCORES_UPDATE".equals(action))
			{
				// kick off the service, then update widget
				startWidgetSyncService(ctx, widgetId);

				startWidgetUpdateService(ctx, widgetId, action);
			}
			else if ("rugby.worldcup.live.WIDGET_SCORES_LOADED".equals(action))
			{
				// refresh the widget content with the loaded scores
				startWidgetUpdateService(ctx, widgetId, action);
			}
		}
	}

	/**
	 * Dispatches by id: any value at most 0 fans out to every instance, and a positive id reaches
	 * that one widget.
	 */
	private void updateWidget(Context ctx, final int widgetId)
	{
		// -1 means the broadcast carried no extras, so refresh every instance
		if (widgetId <= 0)
		{
			AppWidgetManager widgetManager = AppWidgetManager.getInstance(ctx);
			updateAllWidgets(ctx, widgetManager);
		}
		else
		{
			AppWidgetManager widgetManager = AppWidgetManager.getInstance(ctx);
			updateWidget(ctx, widgetManager, widgetId);
		}
	}

	/**
	 * Covers only instances registered for this provider class.
	 */
	private void updateAllWidgets(Context ctx, AppWidgetManager mgr)
	{
		ComponentName widgetProvider = new ComponentName(ctx, getWidgetProviderClass());
		int[] widgetIds = mgr.getAppWidgetIds(widgetProvider);
		for (int widgetId : widgetIds)
			updateWidget(ctx, mgr, widgetId);
	}

	@Override
	protected void updateWidget(Context ctx, AppWidgetManager mgr, int widgetId)
	{
		// Holds click targets only, no match data; ScoresWidgetService later pushes a full layout
		// that replaces this one, which is why it binds the same intents again.
		RemoteViews widgetLayout = new RemoteViews(ctx.getPackageName(), R.layout.widget_scores);

		// The request code is the widget id, so each instance keeps its own PendingIntent, and
		// FLAG_UPDATE_CURRENT refreshes the extras of one that already exists.
		PendingIntent intentUpdate = PendingIntent
			.getBroadcast(ctx, widgetId, getIntent(ctx, widgetId, "rugby.worldcup.live.WIDGET_SCORES_UPDATE"), PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent intentNext = PendingIntent
			.getBroadcast(ctx, widgetId, getIntent(ctx, widgetId, "rugby.worldcup.live.WIDGET_SCORES_NEXT"), PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent intentPrev = PendingIntent
			.getBroadcast(ctx, widgetId, getIntent(ctx, widgetId, "rugby.worldcup.live.WIDGET_SCORES_PREV"), PendingIntent.FLAG_UPDATE_CURRENT);

		// The app launcher needs no widget id, so every instance shares request code 0.
		PendingIntent intentStartApp = PendingIntent.getActivity(ctx, 0, new Intent(ctx, SplashActivity.class), 0);

		widgetLayout.setOnClickPendingIntent(R.id.btn_widget_update, intentUpdate);
		widgetLayout.setOnClickPendingIntent(R.id.btn_widget_next, intentNext);
		widgetLayout.setOnClickPendingIntent(R.id.btn_widget_prev, intentPrev);
		widgetLayout.setOnClickPendingIntent(R.id.fixture_item_top, intentStartApp);

		mgr.updateAppWidget(widgetId, widgetLayout);
	}

	/**
	 * These getters tell BaseWidgetProvider which provider, sync service and widget service make
	 * up the scores widget.
	 */
	@Override
	protected Class getWidgetProviderClass()
	{
		return ScoresWidgetProvider.class;
	}

	@Override
	protected Class getSyncServiceClass()
	{
		return ScoresWidgetSyncService.class;
	}

	@Override
	protected Class getWidgetServiceClass()
	{
		return ScoresWidgetService.class;
	}
}
