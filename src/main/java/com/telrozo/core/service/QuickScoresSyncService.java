/*
 * Applies the quick-scores feed: score updates for existing matches, each competition's current
 * round and the two refresh periods, then starts other sync services whose feeds report a newer
 * version. Feed versions are read from the payload's "phone" object. A newer fixture version takes
 * priority: the fixture service is started and nothing from this payload is applied. Start and
 * finish events bracket the run on the EventBus.
 */
package com.telrozo.core.service;

import android.content.ContentValues;
import android.content.Intent;

import com.getbase.android.db.provider.Batcher;
import com.getbase.android.db.provider.ProviderAction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrozo.core.data.Competition;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.MatchWrapperQuickScores;
import com.telrozo.core.event.QuickScoresSyncFinishedEvent;
import com.telrozo.core.event.QuickScoresSyncStartedEvent;
import com.telrozo.core.util.SettingsManager;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rugby.worldcup.live.R;

import timber.log.Timber;

public class QuickScoresSyncService extends BaseFeedSyncService {

    public QuickScoresSyncService() {
        super(QuickScoresSyncService.class.getName(), "quickscores", "3");
    }

    @Override
    public boolean isBundledFeed() {
        return true;
    }

    @Override
    protected boolean preExecuteSync() {
        EventBus.getDefault().post(new QuickScoresSyncStartedEvent());
        return true;
    }

    @Override
    protected void postExecuteSync() {
        EventBus.getDefault().post(new QuickScoresSyncFinishedEvent());
    }

    @Override
    protected boolean executeSync(JSONObject content) throws Exception {
        JSONObject feedVersions = content.getJSONObject("feedVersions").getJSONObject("phone");
        // A newer fixture version short-circuits the run. The fixture service is started with
        // "start_quickscores_onresult" set to true, and false is returned without writing any
        // match, round or period data.
        if (isNewFeedVersion(feedVersions, "fixture", "3")) {
            startFixtureSyncService();
        } else {
            syncMatches(content.getJSONArray("matches"));
            syncCurrentRounds(content.getJSONObject("currentRounds"));
            // Both periods are required integers. getInt throws if either is missing, and by that
            // point matches and rounds have already been written.
            syncRefreshPeriods(content.getInt("liveRefreshPeriod"), content.getInt("quickScoreRefreshPeriod"));
            syncDependentFeeds(feedVersions);
            return true;
        }
        return false;
    }

    private void syncRefreshPeriods(int liveRefreshPeriod, int quickscoreRefreshPeriod) {
        SettingsManager.setLiveRefreshPeriod(getApplicationContext(), liveRefreshPeriod);
        SettingsManager.setQuickScoreRefreshPeriod(getApplicationContext(), quickscoreRefreshPeriod);
    }

    /**
     * Only updates existing Competition rows whose id equals a key of currentRounds, setting
     * currentRound to that key's value. For example, {"c1":"5"} sets row "c1" to currentRound "5".
     * Errors are logged and swallowed, so a bad rounds object does not stop the later steps.
     */
    private void syncCurrentRounds(JSONObject currentRounds) {
        JSONArray competitions;
        try {
            competitions = currentRounds.names();
            // names() returns null for an object with no keys, in which case no batch is applied.
            if (competitions != null) {
                Batcher batcher = Batcher.begin();
                for (int i = 0; i < competitions.length(); i++) {
                    String competition = (String) competitions.get(i);
                    ContentValues cv = new ContentValues();
                    cv.put("currentRound", currentRounds.getString(competition));
                    batcher.append(ProviderAction.update(Competition.Db.CONTENT_URI)
                            .where("id=?", competition)
                            .values(cv));
                }
                batcher.applyBatch("rugby.worldcup.live", getContentResolver());
            }
        } catch (Exception e) {
            Timber.e(e, "Can't parse current rounds");
        }
    }

    /**
     * Each wrapper has syncWrappedAttribs called before its quick-update values are read. All
     * updates go to the provider in one batch keyed by match id. Unlike syncCurrentRounds,
     * failures here propagate out of executeSync.
     */
    private void syncMatches(JSONArray matchesJsonArray) throws Exception {
        List<MatchWrapperQuickScores> matches = new Gson().fromJson(matchesJsonArray.toString(), new TypeToken<List<MatchWrapperQuickScores>>() {
        }.getType());
        Batcher batcher = Batcher.begin();
        for (MatchWrapperQuickScores match : matches) {
            match.syncWrappedAttribs();
            batcher.append(ProviderAction.update(Match.Db.CONTENT_URI)
                    .where("id=?", match.getId())
                    .values(match.getQuickUpdateContentValues()));
        }

        batcher.applyBatch("rugby.worldcup.live", getContentResolver());
    }

    private void syncDependentFeeds(JSONObject feedVersions) throws Exception {
        Timber.d("@@ DEPENDENT FEEDS UPDATE!! ");
        startServiceIfUpdate(feedVersions, "competition", "3", CompetitionSyncService.class);
        startServiceIfUpdate(feedVersions, "ladder", "3", LadderSyncService.class);
        startServiceIfUpdate(feedVersions, "settings", "2", SettingsSyncService.class);
        startServiceIfUpdate(feedVersions, "stats", "1", StatsSyncService.class);
        // The TV guide feed is only checked when this resource string equals "true", ignoring
        // case.
        if (getResources().getString(R.string.tv_guide_enabled).equalsIgnoreCase("true"))
            startServiceIfUpdate(feedVersions, "tvguide", "3", TVGuideSyncService.class);
    }

    /**
     * Looks up the key built from name, version and "default". An absent key counts as not new, so
     * a feed missing from the payload never starts its service.
     */
    private boolean isNewFeedVersion(JSONObject feedVersions, String feedName, String feedVersion) throws Exception {
        boolean newFeedVersion = false;
        String feedKey = getFeedVersionKey(feedName, feedVersion, "default");
        if (feedVersions.has(feedKey)) {
            long newVersion = feedVersions.getLong(feedKey);
            newFeedVersion = isNewFeedVersion(newVersion, feedKey);
        }
        return newFeedVersion;
    }

    private void startFixtureSyncService() {
        Timber.d("@@ Should fetch new [fixture] before [quickscores]");
        Intent intent = new Intent(getApplicationContext(), FixtureSyncService.class);
        intent.putExtra("start_quickscores_onresult", true);
        startService(intent);
    }

    private void startServiceIfUpdate(JSONObject feedVersions, String feedName, String feedVersion, Class serviceClass) throws Exception {
        if (isNewFeedVersion(feedVersions, feedName, feedVersion)) {
            startService(new Intent(getApplicationContext(), serviceClass));
        }
    }
}
