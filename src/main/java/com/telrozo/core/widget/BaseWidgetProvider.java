package com.telrozo.core.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the home-screen widgets: binds each placed widget on a system update, and starts the
 * widget's sync service (fetches its data) and update service (draws it) for a widget id.
 */
public abstract class BaseWidgetProvider extends AppWidgetProvider
{

	/**
	 * Binds the buttons of one widget and draws its frame.
	 */
	protected abstract void updateWidget(Context ctx, AppWidgetManager mgr, int widgetId);

	protected abstract Class getWidgetProviderClass();

	protected abstract Class getSyncServiceClass();

	protected abstract Class getWidgetServiceClass();

	@Override
	public void onUpdate(Context ctx, AppWidgetManager mgr, int[] widgetIds)
	{
		for (int widgetId : widgetIds)
			updateWidget(ctx, mgr, widgetId);
	}

	protected boolean hasInstances(Context ctx)
	{
		return AppWidgetManager.getInstance(ctx).getAppWidgetIds(new ComponentName(ctx, getWidgetProviderClass())).length > 0;
	}

	protected void startWidgetUpdateService(Context ctx, int widgetId, String action)
	{
		Intent intent = new Intent(ctx, getWidgetServiceClass());
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		intent.putExtra("widget_action", action);
		ctx.startService(intent);
	}

	protected void startWidgetSyncService(Context ctx, int widgetId)
	{
		Intent intent = new Intent(ctx, getSyncServiceClass());
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		ctx.startService(intent);
	}

	/**
	 * A broadcast to this widget's provider carrying the action and the widget id.
	 */
	protected Intent getIntent(Context ctx, int widgetId, String action)
	{
		Intent intent = new Intent(ctx, getWidgetProviderClass());
		intent.setAction(action);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		return intent;
	}
}
