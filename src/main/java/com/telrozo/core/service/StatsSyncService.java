/*
 * Stores the stats feed's whole JSON document as text in one Stats row through the content
 * provider, reading no intent extras and setting no feed id.
 */
package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.Stats;

import org.json.JSONObject;

/**
 * Keeps the whole stats feed as one row for the stats screen.
 */
public class StatsSyncService extends BaseFeedSyncService {

    public StatsSyncService() {
        super(StatsSyncService.class.getName(), "stats", "1");
    }

    @Override
    protected boolean executeSync(JSONObject content) throws Exception {
        Stats stats = new Stats();
        stats.setStatsJson(content.toString());

        ProviderAction.insert(Stats.Db.CONTENT_URI)
                .values(stats.getContentValues())
                .perform(getContentResolver());
        // True whenever the insert returns; an error surfaces as a thrown exception rather than
        // false.
        return true;
    }
}
