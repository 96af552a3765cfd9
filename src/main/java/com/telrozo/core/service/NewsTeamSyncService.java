package com.telrozo.core.service;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.event.NewsTeamSyncServiceFinished;

import de.greenrobot.event.EventBus;

/**
 * The news of my team (type 1); the team id is the feed id.
 */
public class NewsTeamSyncService extends BaseNewsSyncService {

    public NewsTeamSyncService() {
        super(NewsTeamSyncService.class.getName(), "news-team", "1", 1);
    }

    @Override
    protected boolean preExecuteSync() {
        setTeamId(SMApplicationCore.getMyTeamId());
        return true;
    }

    @Override
    protected void postExecuteSync() {
        EventBus.getDefault().post(new NewsTeamSyncServiceFinished());
    }
}
