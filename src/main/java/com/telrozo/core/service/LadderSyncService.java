/*
 * Stores the ladder feed's JSON document as text in one Ladder row through the content provider.
 * No intent extras are read and no feed id is set.
 */
package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.Ladder;

import org.json.JSONObject;

/**
 * Keeps the whole ladder feed as one row for the ladder screen.
 */
public class LadderSyncService extends BaseFeedSyncService {

    public LadderSyncService() {
        super(LadderSyncService.class.getName(), "ladder", "3");
    }

    @Override
    protected boolean executeSync(JSONObject content) throws Exception {
        Ladder ladder = new Ladder();
        ladder.setJson(content.toString());

        ProviderAction.insert(Ladder.Db.CONTENT_URI)
                .values(ladder.getContentValues())
                .perform(getContentResolver());
        // Returns true once the insert completes; a failing insert reaches the caller as an
        // exception thrown out of executeSync.
        return true;
    }
}
