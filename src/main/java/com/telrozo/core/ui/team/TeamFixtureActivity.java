/*
 * Loads the team's matches from the match content provider through a support loader, turning each
 * row into a Match with Match.TRANSFORM_CURSOR. Each delivery installs a fresh
 * TeamFixtureRecyclerViewAdapter. The team comes from the "team" Parcelable extra and must be read
 * before both the toolbar title and the query use it.
 */
package com.telrozo.core.ui.team;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.Team;
import com.telrozo.core.ui.BaseActivity;
import com.telrozo.core.ui.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rugby.worldcup.live.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Every match of the "team" extra in the match table, by start time.
 */
public class TeamFixtureActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private Team team;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_list);
        // Must be set before initLoader, because onCreateLoader reads team to build its query.
        team = getIntent().getParcelableExtra("team");

        setupActionBarToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(team.getName());
        FlurryAgent.logEvent(getResources().getString(R.string.year) + "-Team-Fixture");

        recyclerView = ButterKnife.findById(this, R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        // initLoader reuses an existing loader with id 0, so a recreated activity gets the loaded
        // list back without starting a new query.
        getSupportLoaderManager().initLoader(0, null, new LoaderManager.LoaderCallbacks<List<Match>>() {
            @Override
            public Loader<List<Match>> onCreateLoader(int id, Bundle args) {
                // Selects rows where either Match.Db.H or Match.Db.A equals the team id (both
                // placeholders take the same id), ordered ascending by Match.Db.S.
                return CursorLoaderBuilder
                        .forUri(Match.Db.CONTENT_URI)
                        .where(Match.Db.H + "=? OR " + Match.Db.A + "=?", team.getId(), team.getId())
                        .orderBy(Match.Db.S + " ASC")
                        .transformRow(Match.TRANSFORM_CURSOR)
                        .build(TeamFixtureActivity.this);
            }

            @Override
            public void onLoadFinished(Loader<List<Match>> loader, List<Match> data) {
                // The data is copied into an ArrayList because the adapter's constructor takes
                // that type; each delivery replaces the previous rows with a new adapter.
                recyclerView.setAdapter(new TeamFixtureRecyclerViewAdapter(new ArrayList<>(data)));
            }

            @Override
            public void onLoaderReset(Loader<List<Match>> loader) {

            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
