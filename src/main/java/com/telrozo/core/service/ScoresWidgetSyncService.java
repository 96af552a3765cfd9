/*
 * Refreshes the widget's match table from the widget feed and notifies the widget. executeSync
 * parses "matches" with Gson and prepares each wrapper. It then deletes every WidgetMatch row
 * before inserting the new list, so the table holds only this payload. Finally it broadcasts a
 * scores-loaded action carrying the widget id from the starting intent, or -1 when the intent has
 * none.
 */
package com.telrozo.core.service;

import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrozo.core.data.WidgetMatch;
import com.telrozo.core.data.WidgetMatchWrapperQuickScores;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScoresWidgetSyncService extends BaseFeedSyncService {

    public ScoresWidgetSyncService() {
        super(ScoresWidgetSyncService.class.getName(), "widget", "1");
    }

    @Override
    protected boolean executeSync(JSONObject content) throws Exception {
        JSONArray matchesJsonArray = content.getJSONArray("matches");
        List<WidgetMatchWrapperQuickScores> matches = new Gson().fromJson(matchesJsonArray.toString(), new TypeToken<List<WidgetMatchWrapperQuickScores>>() {
        }.getType());

        for (WidgetMatchWrapperQuickScores match : matches) {
            match.syncWrappedAttribs();
        }

        // Parsing finishes before this delete, so a malformed matches array throws before any
        // existing row is removed.
        getContentResolver().delete(WidgetMatch.Db.CONTENT_URI, null, null);
        insertValues(WidgetMatch.Db.CONTENT_URI, matches);

        Intent intent = new Intent();
        intent.setAction("rugby.worldcup.live.WIDGET_SCORES_LOADED");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        sendBroadcast(intent);

        return true;
    }
}
