package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.TVGuide;

import org.json.JSONObject;

/**
 * Keeps the whole TV guide feed as one row for the TV guide screen.
 */
public class TVGuideSyncService extends BaseFeedSyncService {

    public TVGuideSyncService() {
        super(TVGuideSyncService.class.getName(), "tvguide", "3");
    }

    @Override
    protected boolean executeSync(JSONObject content) throws Exception {
        TVGuide tvGuide = new TVGuide();
        tvGuide.setJson(content.toString());

        ProviderAction.insert(TVGuide.Db.CONTENT_URI)
                .values(tvGuide.getContentValues())
                .perform(getContentResolver());
        return true;
    }
}
