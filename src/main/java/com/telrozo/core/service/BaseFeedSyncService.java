/*
 * Runs one feed sync per intent on the IntentService worker thread. onHandleIntent keeps the
 * intent, asks preExecuteSync whether to go on, reads the feed text with loadFeed, parses it into
 * a JSONObject and passes that to the subclass's executeSync. Any exception is logged, not
 * rethrown. Subclasses steer a run through preExecuteSync, isBundledFeed and setFeedId, and write
 * results with isNewFeedVersion and insertValues.
 */
package com.telrozo.core.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.telrozo.core.data.DbObject;
import com.telrozo.core.data.FeedVersion;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

import rugby.worldcup.live.R;

import timber.log.Timber;

/**
 * Fetches one feed, <feed_url><feedName>/<feedVersion>/<feedId or "default">.json, and hands it to
 * executeSync. A bundled feed falls back to assets/feeds/<feedName>-<feedVersion>.json when the
 * download fails. postExecuteSync runs after every intent, also when the sync failed.
 */
public abstract class BaseFeedSyncService extends IntentService {

    private final String feedName;
    private final String feedVersion;
    /**
     * Null or empty selects the "default" file. It is read only when loadFeed builds the URL, so
     * it must be set before then, for example in preExecuteSync.
     */
    private String feedId;
    /**
     * The intent being handled, kept so that subclass hooks can reach it through getIntent.
     */
    private Intent intent;

    public BaseFeedSyncService(String serviceName, String feedName, String feedVersion) {
        super(serviceName);
        this.feedName = feedName;
        this.feedVersion = feedVersion;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        this.intent = intent;
        try {
            // When preExecuteSync returns false, nothing is downloaded or stored.
            if (preExecuteSync()) {
                executeSync(new JSONObject(loadFeed()));
            }
        } catch (Exception e) {
            Timber.e(e, "Can't sync feed " + feedName + "/" + feedVersion);
        } finally {
            postExecuteSync();
        }
    }

    protected boolean preExecuteSync() {
        return true;
    }

    /**
     * onHandleIntent ignores the returned boolean; a failure has to be thrown so that it gets
     * logged.
     */
    protected abstract boolean executeSync(JSONObject content) throws Exception;

    protected void postExecuteSync() {
    }

    public boolean isBundledFeed() {
        return false;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    private String loadFeed() throws IOException {
        String url = getString(R.string.feed_url) + feedName + "/" + feedVersion + "/"
                + (TextUtils.isEmpty(feedId) ? "default" : feedId) + ".json";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                return readString(connection.getInputStream());
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // Only an IOException starts the fallback. This includes a refused connection, a read
            // failure, or an HTTP status of 400 or above, which HttpURLConnection reports from
            // getInputStream.
            if (!isBundledFeed()) {
                throw e;
            }
            Timber.w("Download of " + url + " failed, using the bundled copy");
            // For example, feed "competition" at version "3" would be read from
            // feeds/competition-3.json.
            return readString(getAssets().open("feeds/" + feedName + "-" + feedVersion + ".json"));
        }
    }

    /**
     * Reads the stream to its end in 8 KB chunks, decodes the bytes as UTF-8, and closes the
     * stream even when reading fails.
     */
    private static String readString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * For example, feed "news", version "2" and variant "en" give the key "news-2-en".
     */
    protected String getFeedVersionKey(String feedName, String feedVersion, String variant) {
        return feedName + "-" + feedVersion + "-" + variant;
    }

    /**
     * True when no version is stored for feedKey or the stored one is lower. The new version is
     * stored then, so each version is fetched once.
     */
    protected boolean isNewFeedVersion(long newVersion, String feedKey) {
        Cursor cursor = getContentResolver().query(FeedVersion.Db.CONTENT_URI, new String[]{FeedVersion.Db.VERSION},
                FeedVersion.Db.FEED_KEY + "=?", new String[]{feedKey}, null);
        try {
            // An equal stored version counts as old. With 5 stored, a new 5 returns false, while a
            // new 6 is stored and returns true.
            if (cursor.moveToFirst() && cursor.getLong(0) >= newVersion) {
                return false;
            }
        } finally {
            cursor.close();
        }

        // The provider keeps one row per feedKey, so this insert replaces a stored version.
        ContentValues cv = new ContentValues();
        cv.put(FeedVersion.Db.FEED_KEY, feedKey);
        cv.put(FeedVersion.Db.VERSION, newVersion);
        getContentResolver().insert(FeedVersion.Db.CONTENT_URI, cv);
        return true;
    }

    /**
     * Converts each object to ContentValues in list order and writes all of them in one
     * bulkInsert. An empty list sends an empty array.
     */
    protected void insertValues(Uri uri, List<? extends DbObject> objects) {
        ContentValues[] values = new ContentValues[objects.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = objects.get(i).getContentValues();
        }
        getContentResolver().bulkInsert(uri, values);
    }
}
