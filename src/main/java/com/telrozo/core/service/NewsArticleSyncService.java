package com.telrozo.core.service;

import android.content.ContentValues;

import com.telrozo.core.data.NewsItem;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Fetches the text of one article (feed id = the "news_id" extra) and stores it on every news row
 * with that id; the article screen's loader picks it up through the change notification.
 */
public class NewsArticleSyncService extends BaseFeedSyncService {

    private String newsId;

    public NewsArticleSyncService() {
        super(NewsArticleSyncService.class.getName(), "news-article", "1");
    }

    @Override
    protected boolean preExecuteSync() {
        newsId = getIntent().getStringExtra("news_id");
        setFeedId(newsId);
        return true;
    }

    @Override
    protected boolean executeSync(JSONObject content) throws Exception {
        ContentValues cv = new ContentValues();
        cv.put(NewsItem.Db.ARTICLE, content.getString("article"));
        int rows = getContentResolver().update(NewsItem.Db.CONTENT_URI, cv, NewsItem.Db.ID + "=?", new String[]{newsId});
        Timber.d("@@ article stored for news " + newsId + " on " + rows + " rows");
        return rows > 0;
    }
}
