/*
 * Fetches one player's profile feed and stores the raw JSON as a new PlayerProfile row, posting
 * start and finish events on the EventBus around the work. preExecuteSync takes the player id from
 * the starting intent's "player_id" extra, keeps it in a field and passes it to setFeedId.
 * executeSync later tags the stored row with that same field, so it relies on preExecuteSync
 * having run for the same intent.
 */
package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.PlayerProfile;
import com.telrozo.core.event.PlayerProfileSyncFinishedEvent;
import com.telrozo.core.event.PlayerProfileSyncStartedEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import timber.log.Timber;

public class PlayerProfileSyncService extends BaseFeedSyncService {

    private String playerId;

    public PlayerProfileSyncService() {
        super(PlayerProfileSyncService.class.getName(), "player-profile", "4");
    }

    @Override
    protected boolean preExecuteSync() {
        EventBus.getDefault().post(new PlayerProfileSyncStartedEvent());
        playerId = getIntent().getStringExtra("player_id");
        setFeedId(playerId);
        return true;
    }

    @Override
    protected void postExecuteSync()
    {
        // The base class's post-sync step runs first, so listeners receive the finished event only
        // after it completes.
        super.postExecuteSync();
        EventBus.getDefault().post( new PlayerProfileSyncFinishedEvent());
    }

    @Override
    protected boolean executeSync(JSONObject content) throws Exception {
        PlayerProfile playerProfile = new PlayerProfile();
        playerProfile.setPlayerId(playerId);
        playerProfile.setProfileJson(content.toString());

        ProviderAction.insert(PlayerProfile.Db.CONTENT_URI)
                .values(playerProfile.getContentValues())
                .perform(getContentResolver());

        Timber.d("@@ player profile added = "+playerId);
        return true;
    }
}
