package com.telrozo.core.service;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.event.NewsPlayerSyncServiceFinished;

import de.greenrobot.event.EventBus;

/**
 * The news of my team's players (type 2); the team id is the feed id.
 */
public class NewsPlayerSyncService extends BaseNewsSyncService {

    public NewsPlayerSyncService() {
        super(NewsPlayerSyncService.class.getName(), "news-player", "1", 2);
    }

    @Override
    protected boolean preExecuteSync() {
        setTeamId(SMApplicationCore.getMyTeamId());
        return true;
    }

    @Override
    protected void postExecuteSync() {
        EventBus.getDefault().post(new NewsPlayerSyncServiceFinished());
    }
}
