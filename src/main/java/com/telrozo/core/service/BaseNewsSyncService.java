package com.telrozo.core.service;

import com.telrozo.core.data.NewsItem;
import com.telrozo.core.feed.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores a news feed, {"items":[news item]}, as the NewsItem rows of one type (0 latest, 1 team,
 * 2 players, 3 videos). A sync replaces every stored row of that type.
 */
public abstract class BaseNewsSyncService extends BaseFeedSyncService {

    private final int type;
    private String teamId;

    public BaseNewsSyncService(String serviceName, String feedName, String feedVersion, int type) {
        super(serviceName, feedName, feedVersion);
        this.type = type;
    }

    /**
     * Fetches the feed of the given team and marks the stored rows with it.
     */
    protected void setTeamId(String teamId) {
        this.teamId = teamId;
        setFeedId(teamId);
    }

    @Override
    protected boolean executeSync(JSONObject content) throws Exception {
        JSONArray items = content.getJSONArray("items");
        List<NewsItem> newsItems = new ArrayList<NewsItem>();
        for (int i = 0; i < items.length(); i++) {
            // An item the parser cannot read comes back null and is left out.
            NewsItem newsItem = Parser.parseNewsItemJsonObject(items.getJSONObject(i));
            if (newsItem != null) {
                newsItem.setType(type);
                newsItem.setTeamId(teamId);
                newsItems.add(newsItem);
            }
        }

        getContentResolver().delete(NewsItem.Db.CONTENT_URI, NewsItem.Db.TYPE + "=?", new String[]{String.valueOf(type)});
        insertValues(NewsItem.Db.CONTENT_URI, newsItems);
        return true;
    }
}
