package com.telrozo.core.ui.team;

import android.content.Context;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.telrozo.core.data.Team;
import com.telrozo.core.ui.BaseActivity;

import rugby.worldcup.live.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Hosts the team screen (TeamFragment) for the "team" extra. TeamFragment installs its own toolbar
 * as the action bar, so this activity runs on a theme without one.
 */
public class TeamActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);
        FlurryAgent.logEvent(getResources().getString(R.string.year) + "-Team");

        // A recreated activity gets its fragment back from the framework FragmentManager.
        if (savedInstanceState == null) {
            Team team = getIntent().getParcelableExtra("team");
            getFragmentManager().beginTransaction()
                    .add(R.id.content_frame, TeamFragment.newInstance(team))
                    .commit();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
