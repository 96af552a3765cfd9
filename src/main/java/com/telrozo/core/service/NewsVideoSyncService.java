/*
 * Syncs the news-video feed through BaseNewsSyncService with type 3, setting no team id, then
 * posts NewsVideoSyncServiceFinished on the EventBus.
 */
package com.telrozo.core.service;

import com.telrozo.core.event.NewsVideoSyncServiceFinished;

import de.greenrobot.event.EventBus;

/**
 * The news videos (type 3).
 */
public class NewsVideoSyncService extends BaseNewsSyncService {

    public NewsVideoSyncService() {
        super(NewsVideoSyncService.class.getName(), "news-video", "1", 3);
    }

    @Override
    protected void postExecuteSync() {
        EventBus.getDefault().post(new NewsVideoSyncServiceFinished());
    }
}
