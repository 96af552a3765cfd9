package com.telrozo.core.service;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrozo.core.data.Match;
import com.telrozo.core.event.FixtureLoadedEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

/**
 * Stores the fixture feed, {"matches":[Match]}. Started by QuickScoresSyncService with
 * start_quickscores_onresult when a new fixture version is out; the quick scores run again then.
 */
public class FixtureSyncService extends BaseFeedSyncService {

    public FixtureSyncService() {
        super(FixtureSyncService.class.getName(), "fixture", "3");
    }

    @Override
    protected void postExecuteSync() {
        EventBus.getDefault().post(new FixtureLoadedEvent());
        if (getIntent().getBooleanExtra("start_quickscores_onresult", false)) {
            startService(new Intent(getApplicationContext(), QuickScoresSyncService.class));
        }
    }

    @Override
    protected boolean executeSync(JSONObject content) throws Exception {
        List<Match> matches = new Gson().fromJson(content.getJSONArray("matches").toString(),
                new TypeToken<List<Match>>() {}.getType());
        // The provider keeps one row per match id, so a re-sync replaces the stored rows.
        insertValues(Match.Db.CONTENT_URI, matches);
        return true;
    }
}
