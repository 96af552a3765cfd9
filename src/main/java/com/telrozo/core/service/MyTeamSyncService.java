package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.MyTeam;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * One team's "my team" document (labels, articles, tweets); the intent's team_id is the feed id.
 * The whole document is stored as the team's MyTeam row.
 */
public class MyTeamSyncService extends BaseFeedSyncService {

    private String teamId;

    public MyTeamSyncService() {
        super(MyTeamSyncService.class.getName(), "myteam", "1");
    }

    @Override
    protected boolean preExecuteSync() {
        teamId = getIntent().getStringExtra("team_id");
        setFeedId(teamId);
        return true;
    }

    @Override
    protected boolean executeSync(JSONObject content) throws Exception {
        MyTeam myTeam = new MyTeam();
        myTeam.setTeamId(teamId);
        myTeam.setJson(content.toString());

        ProviderAction.insert(MyTeam.Db.CONTENT_URI)
                .values(myTeam.getContentValues())
                .perform(getContentResolver());

        Timber.d("@@ my team added = " + teamId);
        return true;
    }
}
