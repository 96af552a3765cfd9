/*
 * Fetches one player's profile for one match and stores the whole JSON document as a
 * PlayerProfileLive row. preExecuteSync reads both ids from the intent and builds the feed id from
 * them. executeSync writes the row keyed by those same two fields, so the two hooks share playerId
 * and matchId as instance state, and the row always matches the feed that was asked for.
 */
package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.PlayerProfileLive;
import com.telrozo.core.event.PlayerProfileLiveSyncFinishedEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Syncs one player's profile within one match (extras "player_id" and "match_id"), the
 * player-profile-live feed with feed id "<playerId>-<matchId>", and keeps it whole as the
 * PlayerProfileLive row of that player and match.
 */
public class PlayerProfileLiveSyncService extends BaseFeedSyncService {

    private String playerId;
    private String matchId;

    public PlayerProfileLiveSyncService() {
        super(PlayerProfileLiveSyncService.class.getName(), "player-profile-live", "4");
    }

    @Override
    protected boolean preExecuteSync() {
        playerId = getIntent().getStringExtra("player_id");
        matchId = getIntent().getStringExtra("match_id");
        // Plain string concatenation, so a missing extra becomes the text "null": player "7" with
        // no match_id gives the feed id "7-null".
        setFeedId(playerId + "-" + matchId);
        return true;
    }

    @Override
    protected void postExecuteSync() {
        // The base class's postExecuteSync work runs first, so listeners get
        // PlayerProfileLiveSyncFinishedEvent only after it.
        super.postExecuteSync();
        EventBus.getDefault().post(new PlayerProfileLiveSyncFinishedEvent());
    }

    @Override
    protected boolean executeSync(JSONObject content) throws Exception {
        PlayerProfileLive playerProfileLive = new PlayerProfileLive();
        playerProfileLive.setPlayerId(playerId);
        playerProfileLive.setMatchId(matchId);
        playerProfileLive.setProfileJson(content.toString());

        ProviderAction.insert(PlayerProfileLive.Db.CONTENT_URI)
                .values(playerProfileLive.getContentValues())
                .perform(getContentResolver());

        Timber.d("@@ player profile live added = " + playerId + " / " + matchId);
        return true;
    }
}
