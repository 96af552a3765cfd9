package com.telrozo.core.service;

import android.content.ContentValues;

import com.telrozo.core.data.Match;
import com.telrozo.core.event.MatchLiveSyncEmptyDataEvent;
import com.telrozo.core.event.MatchLiveSyncFinishedEvent;
import com.telrozo.core.event.MatchLiveSyncStartedEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Syncs the live document of one match (extra "match_id", the feed id of the match-live feed) and
 * keeps it whole on the match's row, where the live screen's loader reads it. When the feed gives
 * nothing for the match, MatchLiveSyncEmptyDataEvent is posted before the finished event.
 */
public class MatchLiveSyncService extends BaseFeedSyncService {

    private String matchId;
    private boolean hasData;

    public MatchLiveSyncService() {
        super(MatchLiveSyncService.class.getName(), "match-live", "1");
    }

    @Override
    protected boolean preExecuteSync() {
        EventBus.getDefault().post(new MatchLiveSyncStartedEvent());
        matchId = getIntent().getStringExtra("match_id");
        setFeedId(matchId);
        hasData = false;
        return true;
    }

    @Override
    protected void postExecuteSync() {
        super.postExecuteSync();
        if (!hasData) {
            EventBus.getDefault().post(new MatchLiveSyncEmptyDataEvent());
        }
        EventBus.getDefault().post(new MatchLiveSyncFinishedEvent());
    }

    @Override
    protected boolean executeSync(JSONObject content) throws Exception {
        ContentValues cv = new ContentValues();
        cv.put(Match.Db.LIVE_JSON, content.toString());
        hasData = getContentResolver().update(Match.Db.CONTENT_URI, cv, Match.Db.ID + "=?", new String[]{matchId}) > 0;
        Timber.d("@@ live match stored = " + matchId);
        return hasData;
    }
}
