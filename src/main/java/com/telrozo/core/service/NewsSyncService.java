package com.telrozo.core.service;

import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.telrozo.core.event.NewsSyncServiceFinished;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * The latest news (type 0). Also tells the news widget that asked for it that the news is in.
 */
public class NewsSyncService extends BaseNewsSyncService {

    public NewsSyncService() {
        super(NewsSyncService.class.getName(), "news", "1", 0);
    }

    @Override
    protected void postExecuteSync() {
        EventBus.getDefault().post(new NewsSyncServiceFinished());
    }

    @Override
    protected boolean executeSync(JSONObject content) throws Exception {
        super.executeSync(content);

        Intent intent = new Intent();
        intent.setAction("rugby.worldcup.live.WIDGET_NEWS_LOADED");
        // The widget id from the starting intent is echoed back, or -1 when none was given.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        sendBroadcast(intent);
        return true;
    }
}
