/*
 * Downloads version 1 of the ask-the-expert feed through the base sync service and stores its JSON
 * text unparsed, as one AskTheExpert row inserted through the content provider.
 */
package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.AskTheExpert;

import org.json.JSONObject;

/**
 * Keeps the whole ask-the-expert feed as the one AskTheExpert row for the expert screens.
 */
public class AskTheExpertSyncService extends BaseFeedSyncService {

    public AskTheExpertSyncService() {
        super(AskTheExpertSyncService.class.getName(), "ask-the-expert", "1");
    }

    @Override
    protected boolean executeSync(JSONObject content) throws Exception {
        AskTheExpert askTheExpert = new AskTheExpert();
        askTheExpert.setJson(content.toString());

        ProviderAction.insert(AskTheExpert.Db.CONTENT_URI)
                .values(askTheExpert.getContentValues())
                .perform(getContentResolver());
        // The base class ignores this result; only a thrown exception marks the sync as failed.
        return true;
    }
}
