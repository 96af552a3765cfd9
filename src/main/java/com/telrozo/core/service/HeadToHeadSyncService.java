package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.HeadToHeadPlayer;
import com.telrozo.core.data.HeadToHeadTeam;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Syncs the head-to-head stat tables of one pair: the headtohead feed with feed id extra "ids",
 * the two ids joined by "-" (e.g. "10-20"). The document is kept whole as the HeadToHeadPlayer row
 * of those ids when extra "players" is true, else as the HeadToHeadTeam row.
 */
public class HeadToHeadSyncService extends BaseFeedSyncService {

    private String ids;
    private boolean players;

    public HeadToHeadSyncService() {
        super(HeadToHeadSyncService.class.getName(), "headtohead", "1");
    }

    @Override
    protected boolean preExecuteSync() {
        ids = getIntent().getStringExtra("ids");
        players = getIntent().getBooleanExtra("players", false);
        setFeedId(ids);
        return true;
    }

    @Override
    protected boolean executeSync(JSONObject content) throws Exception {
        if (players) {
            HeadToHeadPlayer headToHead = new HeadToHeadPlayer();
            headToHead.setPlayersIds(ids);
            headToHead.setJson(content.toString());
            ProviderAction.insert(HeadToHeadPlayer.Db.CONTENT_URI)
                    .values(headToHead.getContentValues())
                    .perform(getContentResolver());
        } else {
            HeadToHeadTeam headToHead = new HeadToHeadTeam();
            headToHead.setTeamsIds(ids);
            headToHead.setJson(content.toString());
            ProviderAction.insert(HeadToHeadTeam.Db.CONTENT_URI)
                    .values(headToHead.getContentValues())
                    .perform(getContentResolver());
        }

        Timber.d("@@ head to head added = " + ids);
        return true;
    }
}
