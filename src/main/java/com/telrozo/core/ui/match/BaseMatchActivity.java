package com.telrozo.core.ui.match;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;

import com.telrozo.core.data.Match;
import com.telrozo.core.data.Team;
import com.telrozo.core.ui.BaseActivity;

import de.greenrobot.event.EventBus;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base of the match screens. Reads the extras "match" (Match), "team_home" and "team_away" (Team),
 * lets a MatchPresenter build the layout, and sets up the toolbar, header and match data. It is on
 * the EventBus while resumed, so subclasses receive their events through onEventMainThread.
 */
public abstract class BaseMatchActivity extends BaseActivity implements MatchContainer, TeamContainer {

    private MatchPresenter presenter;
    private Match match;
    private Team teamHome;
    private Team teamAway;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        match = (Match) getIntent().getSerializableExtra("match");
        teamHome = getIntent().getParcelableExtra("team_home");
        teamAway = getIntent().getParcelableExtra("team_away");

        presenter = new MatchPhonePresenterImpl(this);
        presenter.onCreate(savedInstanceState);

        setupActionBarToolbar();
        setupHeader();
        setupMatchData();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * The pages of the screen; setupViewPager gives them to the presenter.
     */
    public abstract PagerAdapter createViewPagerAdapter();

    /**
     * The string resource whose text is the ads parameter of the banner.
     */
    public abstract int getOverviewAdsParam();

    @Override
    protected void setupActionBarToolbar() {
        super.setupActionBarToolbar();
        // The toolbar shows the flags and score of the layout instead of a title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        presenter.setupActionBarToolbar();
    }

    protected void setupHeader() {
        presenter.setupHeader();
        presenter.setupTitle();
    }

    protected void setupMatchData() {
        presenter.setupMatchData();
    }

    /**
     * Keeps the newly loaded match and shows its data.
     */
    protected void updateMatch(Match match) {
        this.match = match;
        setupMatchData();
        presenter.updateMatch(match);
    }

    /**
     * Hook for the screen's empty view; subclasses ask the presenter for theirs.
     */
    protected void setupEmptyView() {
    }

    void setupViewPager() {
        presenter.setupViewPager(createViewPagerAdapter());
    }

    @Override
    public Match getMatch() {
        return match;
    }

    @Override
    public Team getTeamHome() {
        return teamHome;
    }

    @Override
    public Team getTeamAway() {
        return teamAway;
    }

    public MatchPresenter getPresenter() {
        return presenter;
    }
}
