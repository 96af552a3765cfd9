/*
 * Shows the expert team list. It reads the experts and the banner image from the launching intent
 * and hands them, together with the tablet flag from resources, to a RecyclerView adapter with a
 * vertical linear layout.
 */
package com.telrozo.core.ui.askexpert;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.telrozo.core.ui.BaseActivity;

import java.util.ArrayList;

import rugby.worldcup.live.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Meet the team: the experts of the "experts_list" extra, under the "image_banner" banner.
 */
public class ExpertTeamActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_team);

        setupActionBarToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.ask_the_expert);

        // This is logged on every creation, including a re-creation after a configuration change.
        // The event name is the year string followed by the fixed suffix.
        FlurryAgent.logEvent(getResources().getString(R.string.year) + "-Ask-The-Experts-Team");

        ArrayList<Parcelable> experts = getIntent().getParcelableArrayListExtra("experts_list");
        String imageBanner = getIntent().getStringExtra("image_banner");

        RecyclerView recyclerView = ButterKnife.findById(this, R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ExpertTeamRecyclerViewAdapter(experts, imageBanner, getResources().getBoolean(R.bool.tablet)));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets the views inflated in this activity use
        // its custom fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
