/*
 * Loads the team's single stored MyTeam row through a support loader and parses its JSON column
 * with Parser.parseMyTeam. It then installs either the tweet adapter or the article adapter,
 * depending on news_type. The same newsType picks the analytics event, the adapter and the adapter
 * cast in onItemClick, so all three must agree; any value other than 3 takes the article path.
 * Taps come in through RecyclerItemClickListener and pass the item and its view to
 * NewsFragment.startNewsActivity.
 */
package com.telrozo.core.ui.team;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.google.common.base.Function;
import com.telrozo.core.data.MyTeam;
import com.telrozo.core.data.Team;
import com.telrozo.core.feed.parser.Parser;
import com.telrozo.core.ui.BaseActivity;
import com.telrozo.core.ui.DividerItemDecoration;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.ui.news.NewsFragment;

import rugby.worldcup.live.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * All articles ("news_type" 2) or all tweets (3) of the "team" extra, from its stored MyTeam
 * document. A tap opens the item as the news list does.
 */
public class TeamNewsActivity extends BaseActivity implements RecyclerItemClickListener.OnItemClickListener {

    private RecyclerView recyclerView;
    /**
     * Read once from the intent: 3 means tweets and any other value means articles.
     */
    private int newsType;
    private Team team;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_list);
        team = getIntent().getParcelableExtra("team");
        // A missing extra gives 2, which selects the article list.
        newsType = getIntent().getIntExtra("news_type", 2);

        setupActionBarToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(team.getName());
        // The event name is the "year" string plus "-Team-Twitter" for 3, or "-Team-News" for any
        // other type.
        FlurryAgent.logEvent(getResources().getString(R.string.year) + (newsType == 3 ? "-Team-Twitter" : "-Team-News"));

        recyclerView = ButterKnife.findById(this, R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Taps are routed to onItemClick on this activity.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, this));

        // initLoader reuses an existing loader with id 16 across recreation, so the parsed
        // document is delivered again without a new query.
        getSupportLoaderManager().initLoader(16, null, new LoaderManager.LoaderCallbacks<MyTeam>() {
            @Override
            public Loader<MyTeam> onCreateLoader(int id, Bundle args) {
                return CursorLoaderBuilder
                        .forUri(MyTeam.Db.CONTENT_URI)
                        .where(MyTeam.Db.TEAM_ID + "=?", team.getId())
                        .transform(new Function<Cursor, MyTeam>() {
                            @Override
                            public MyTeam apply(Cursor cursor) {
                                // Only the first row is read; an empty cursor gives null, which
                                // onLoadFinished ignores.
                                return cursor.moveToFirst() ? Parser.parseMyTeam(cursor.getString(cursor.getColumnIndex(MyTeam.Db.JSON))) : null;
                            }
                        })
                        .build(TeamNewsActivity.this);
            }

            @Override
            public void onLoadFinished(Loader<MyTeam> loader, MyTeam data) {
                // With no stored row, no adapter is set and the list stays empty.
                if (data != null) {
                    setupList(data);
                }
            }

            @Override
            public void onLoaderReset(Loader<MyTeam> loader) {

            }
        });
    }

    private void setupList(MyTeam data) {
        // If the chosen list is null, no adapter is set; a later delivery can still install one.
        if (newsType == 3) {
            if (data.getTweets() != null) {
                recyclerView.setAdapter(new TeamTwitterRecyclerViewAdapter(data.getTweets()));
            }
        } else if (data.getArticles() != null) {
            recyclerView.setAdapter(new TeamArticlesRecyclerViewAdapter(data.getArticles()));
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        if (newsType == 3) {
            // The cast matches the adapter that setupList installed for the same newsType; getItem
            // may hand a null item on to startNewsActivity.
            NewsFragment.startNewsActivity(this, ((TeamTwitterRecyclerViewAdapter) parent.getAdapter()).getItem(position), view);
        } else {
            NewsFragment.startNewsActivity(this, ((TeamArticlesRecyclerViewAdapter) parent.getAdapter()).getItem(position), view);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
