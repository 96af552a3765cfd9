package com.telrozo.core.service;

import android.content.ContentValues;

import com.telrozo.core.data.Match;
import com.telrozo.core.event.MatchPreviewSyncEmptyDataEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Syncs the preview document of one match (extra "match_id", the feed id of the match-preview
 * feed) and keeps it whole on the match's row. When the feed gives nothing for the match,
 * MatchPreviewSyncEmptyDataEvent is posted.
 */
public class MatchPreviewSyncService extends BaseFeedSyncService {

    private String matchId;
    private boolean hasData;

    public MatchPreviewSyncService() {
        super(MatchPreviewSyncService.class.getName(), "match-preview", "1");
    }

    @Override
    protected boolean preExecuteSync() {
        matchId = getIntent().getStringExtra("match_id");
        setFeedId(matchId);
        hasData = false;
        return true;
    }

    @Override
    protected void postExecuteSync() {
        super.postExecuteSync();
        if (!hasData) {
            EventBus.getDefault().post(new MatchPreviewSyncEmptyDataEvent());
        }
    }

    @Override
    protected boolean executeSync(JSONObject content) throws Exception {
        ContentValues cv = new ContentValues();
        cv.put(Match.Db.PREVIEW_JSON, content.toString());
        hasData = getContentResolver().update(Match.Db.CONTENT_URI, cv, Match.Db.ID + "=?", new String[]{matchId}) > 0;
        Timber.d("@@ match preview stored = " + matchId);
        return hasData;
    }
}
