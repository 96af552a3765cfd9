/*
 * Shows one team's screen: a collapsing header with the team's image, name and color, three
 * sections of articles, tweets and nearby fixtures, and links to longer lists, players and
 * merchandise. The team arrives as a parcelable argument; onActivityCreated reads it, starts two
 * cursor loaders and, on a fresh start, a sync service, then configures the views. One loader
 * queries matches for the team and fills the fixture list, which is also kept in saved state
 * across recreation. The other reads the team's stored JSON record, parses it and fills details,
 * articles and tweets or hides empty sections. Row and link clicks all return to onItemClick and
 * onClick, which dispatch on view id.
 */
package com.telrozo.core.ui.team;

import android.animation.Animator;
import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.MyTeam;
import com.telrozo.core.data.Team;
import com.telrozo.core.feed.parser.Parser;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.service.MyTeamSyncService;
import com.telrozo.core.ui.DividerItemDecoration;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.ui.match.MatchLiveActivity;
import com.telrozo.core.ui.match.MatchPreviewActivity;
import com.telrozo.core.ui.news.NewsFragment;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rugby.worldcup.live.R;

/**
 * One instance listens to the more and link views and to all three recycler views, so both
 * handlers must tell their sources apart by view id.
 */
public class TeamFragment extends Fragment implements View.OnClickListener, RecyclerItemClickListener.OnItemClickListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.txt_title_team_name)
    TextView txtTitle;
    @Bind(R.id.header_team)
    RelativeLayout headerView;
    @Bind(R.id.img_header_team)
    ImageView imgHeaderTeam;
    @Bind(R.id.img_title)
    ImageView imgTitle;
    @Bind(R.id.txt_header_team)
    TextView txtHeaderTeam;
    @Bind(R.id.txt_header_competition)
    TextView txtHeaderCompetition;

    @Bind(R.id.articles_recycler_view)
    RecyclerView recyclerArticles;
    @Bind(R.id.fixture_recycler_view)
    RecyclerView recyclerFixture;
    @Bind(R.id.twitter_recycler_view)
    RecyclerView recyclerTwitter;

    @Bind(R.id.articles_header)
    View headerArticles;
    @Bind(R.id.twitter_header)
    View headerTwitter;
    @Bind(R.id.fixture_header)
    View headerFixture;

    @Bind(R.id.team_more_articles)
    View moreArticles;
    @Bind(R.id.team_more_fixture)
    View moreFixture;
    @Bind(R.id.team_more_twitter)
    View moreTwitter;

    @Bind(R.id.team_navigation_players)
    View linkPlayers;
    @Bind(R.id.team_navigation_merchandise)
    View linkMerchandise;

    @Bind(R.id.divider_articles)
    View articlesDivider;
    @Bind(R.id.divider_twitter)
    View twitterDivider;

    @Bind(R.id.articles_container)
    View articlesContainer;

    @Bind(R.id.appbar)
    AppBarLayout appBarLayout;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @Bind(R.id.loading)
    View progressView;
    /**
     * Three detail rows in id order; setupDetailsLabels writes label i into row i, so at most
     * three labels have a row.
     */
    @Bind({R.id.team_header_details_item1, R.id.team_header_details_item2, R.id.team_header_details_item3})
    List<LinearLayout> txtDetailsLabel;
    @Bind(R.id.header_gradient)
    ImageView headerGradient;

    /**
     * Scroll distance in pixels over which the header collapses, computed once in
     * onActivityCreated and used as the divisor in setupTitleAlpha.
     */
    private float headerTranslationY;
    /**
     * The last fixture list shown, kept so onSaveInstanceState can store it and a recreated
     * fragment can show it before its loader reports.
     */
    private ArrayList<Match> matchList;
    /**
     * Set from the parsed MyTeam data; null until that arrives.
     */
    private String merchandiseUrl;
    private Team team;

    /**
     * Puts the team into the arguments under the key team, which onActivityCreated reads back; a
     * fragment created without this has no arguments to read.
     */
    public static TeamFragment newInstance(Team team) {
        TeamFragment fragment = new TeamFragment();
        Bundle args = new Bundle();
        args.putParcelable("team", team);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team, container, false);
        // Binding fills all @Bind fields, so every method below that touches a view must run after
        // onCreateView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        team = getArguments().getParcelable("team");
        // Collapse distance is the scrollable header height minus the action bar and status bar
        // heights; for example 400 - 168 - 72 gives 160 px.
        headerTranslationY = getResources().getDimensionPixelSize(R.dimen.header_team_scrollable_height2) -
                UIUtils.getActionBarHeight(getActivity()) -
                UIUtils.getStatusBarHeight(getActivity().getResources());
        // initLoader reuses a loader with the same id after recreation and hands back its last
        // cursor, which is why the match callback rewinds the cursor before reading it.
        getLoaderManager().initLoader(0, null, new MatchCursorLoaderCallback());
        getLoaderManager().initLoader(16, null, new MyTeamCursorLoaderCallback());
        // Only a fresh start requests a sync and shows the progress view; after recreation the
        // saved match list is shown at once and the stored team data comes back through the
        // loader.
        if (savedInstanceState == null) {
            startTeamSyncService(progressView, team.getId());
        } else {
            setupViewsFixture((ArrayList<Match>) savedInstanceState.getSerializable("match_list"));
        }
        setupActionBarToolbar();
        setupHeader();
        setupTitle(team);
        setupSectionHeaders();
        setupRecyclerViews();
        setupMoreViews();
        setupLinkViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored with putSerializable, so the list's Match elements must be serializable for the
        // save to succeed.
        outState.putSerializable("match_list", matchList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields so the fragment keeps no views between onDestroyView and a later
        // onCreateView.
        ButterKnife.unbind(this);
    }


    protected void setupActionBarToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // verticalOffset is 0 with the app bar fully expanded and grows negative as it collapses,
        // so its negation is the distance scrolled.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                setupTitleAlpha(-verticalOffset);
            }
        });
        // A single space gives the collapsing toolbar a title that shows nothing, leaving txtTitle
        // and imgTitle as the visible title.
        collapsingToolbar.setTitle(" ");
        // Starts in the expanded state, title hidden and header opaque, before any offset change
        // is reported.
        setupTitleAlpha(0);
    }

    public void setupTitle(Team team) {
        // Team ids are strings but the image manager takes an int, so a non-numeric id throws
        // NumberFormatException here.
        TeamImageManager2.getInstance().loadSmall(imgTitle, Integer.parseInt(team.getId()));
        txtTitle.setText(team.getName());
    }

    private void setupRecyclerViews() {
        LinearLayoutManager layoutManagerArticles = new LinearLayoutManager(getActivity());
        layoutManagerArticles.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerArticles.setLayoutManager(layoutManagerArticles);
        recyclerArticles.setItemAnimator(new DefaultItemAnimator());
        recyclerArticles.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL));
        recyclerArticles.addOnItemTouchListener(new RecyclerItemClickListener(recyclerArticles, this));
        // Nested scrolling is off so these lists do not take part in the app bar's collapse
        // scrolling; fixed size is off since the list size follows the loaded content.
        recyclerArticles.setNestedScrollingEnabled(false);
        recyclerArticles.setHasFixedSize(false);

        LinearLayoutManager layoutManagerTwitter = new LinearLayoutManager(getActivity());
        layoutManagerTwitter.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerTwitter.setLayoutManager(layoutManagerTwitter);
        recyclerTwitter.setItemAnimator(new DefaultItemAnimator());
        recyclerTwitter.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL));
        recyclerTwitter.addOnItemTouchListener(new RecyclerItemClickListener(recyclerTwitter, this));
        recyclerTwitter.setNestedScrollingEnabled(false);
        recyclerTwitter.setHasFixedSize(false);

        // The fixture list keeps the default vertical orientation, matching its vertical divider
        // decoration.
        recyclerFixture.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerFixture.setItemAnimator(new DefaultItemAnimator());
        recyclerFixture.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerFixture.addOnItemTouchListener(new RecyclerItemClickListener(recyclerFixture, this));
        recyclerFixture.setNestedScrollingEnabled(false);
        recyclerFixture.setHasFixedSize(false);
    }

    private void setupLinkViews() {
        ((TextView) linkPlayers.findViewById(R.id.text)).setText(R.string.players);
        ((ImageView) linkPlayers.findViewById(R.id.icon)).setImageResource(R.drawable.uiicon_players);
        linkPlayers.setOnClickListener(this);
        // The merchandise row appears only when the resource boolean is true; even then a click
        // does nothing until merchandiseUrl has been set.
        if (!getResources().getBoolean(R.bool.team_merchandise_link)) {
            linkMerchandise.setVisibility(View.GONE);
        } else {
            ((TextView) linkMerchandise.findViewById(R.id.text)).setText(R.string.merchandise);
            ((ImageView) linkMerchandise.findViewById(R.id.icon)).setImageResource(R.drawable.uiicon_merchandise);
            linkMerchandise.setOnClickListener(this);
        }
    }

    private void setupMoreViews() {
        ((TextView) moreArticles.findViewById(R.id.text)).setText(R.string.more_articles);
        ((TextView) moreFixture.findViewById(R.id.text)).setText(R.string.more_fixture);
        ((TextView) moreTwitter.findViewById(R.id.text)).setText(R.string.more_twitter);
        moreArticles.setOnClickListener(this);
        moreFixture.setOnClickListener(this);
        moreTwitter.setOnClickListener(this);
    }

    private void setupHeader() {
        TeamImageManager2.getInstance().loadLarge(imgHeaderTeam, Integer.parseInt(team.getId()));
        txtHeaderTeam.setText(team.getName());
        txtHeaderCompetition.setText(team.getPrimaryCompetitionName());

        int height = getResources().getDimensionPixelSize(R.dimen.header_team_height2);
        if (UIUtils.isNewDevice(getActivity())) {
            // On devices where isNewDevice holds, the header gets a pattern bitmap in the team's
            // base color, sized to the header height; parseColor throws IllegalArgumentException
            // if the color string cannot be parsed.
            Bitmap bitmap = UIUtils.createHeaderPatternBitmap(getResources(), new ColorDrawable(Color.parseColor(team.getTeamBaseColor())), height);
            headerGradient.setImageBitmap(bitmap);

            ViewTreeObserver viewTreeObserver = headerGradient.getViewTreeObserver();
            // The reveal needs measured sizes, so it waits for the first layout pass and removes
            // its listener at once so the animation runs a single time.
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Below Jelly Bean only the older removeGlobalOnLayoutListener name exists.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        headerGradient.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        headerGradient.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                    // Circular reveal exists only from Lollipop; earlier versions show the
                    // gradient without animation.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        int cx = (headerGradient.getMeasuredWidth() / 2);
                        int cy = (headerGradient.getMeasuredHeight() / 2);
                        // The radius is the full diagonal, twice the half-diagonal needed from the
                        // center. With the accelerating t squared curve, the circle reaches the
                        // corners at about t = 0.71, roughly 354 ms into the 500 ms animation.
                        float finalRadius = (float) Math.hypot(headerGradient.getWidth(), headerGradient.getHeight());
                        Animator anim = ViewAnimationUtils.createCircularReveal(headerGradient, cx, cy, 0, finalRadius);
                        anim.setInterpolator(new AccelerateInterpolator());
                        anim.setDuration(500);
                        anim.start();
                    }
                }
            });
        } else {
            // Devices without the pattern get a flat background in the team color instead, with no
            // animation.
            headerView.setBackgroundColor(Color.parseColor(team.getTeamBaseColor()));
        }
    }

    private void setupSectionHeaders() {
        ((TextView) headerArticles.findViewById(R.id.text)).setText(getString(R.string.title_latest_news).toUpperCase());
        ((TextView) headerTwitter.findViewById(R.id.text)).setText(getString(R.string.title_twitter).toUpperCase());
        ((TextView) headerFixture.findViewById(R.id.text)).setText(R.string.title_fixture);
    }

    private void setupViewsMyTeam(MyTeam data) {
        // A null parse result hides articles and tweets; the progress view is hidden only when
        // data is present, so here it stays as it was.
        if (data == null) {
            hideArticles();
            hideTweets();
        } else {
            progressView.setVisibility(View.GONE);
            merchandiseUrl = data.getMerchandiseURL();
            setupDetailsLabels(data.getDetailsLabels());
            // Each section shows only with a non-empty list; an empty or missing list hides that
            // section's header, list, divider and more link together.
            if (!Utils.isEmpty(data.getArticles())) {
                recyclerArticles.setAdapter(new TeamArticlesRecyclerViewAdapter(data.getArticles()));
            } else {
                hideArticles();
            }
            if (!Utils.isEmpty(data.getTweets())) {
                recyclerTwitter.setAdapter(new TeamTwitterRecyclerViewAdapter(data.getTweets()));
            } else {
                hideTweets();
            }
        }
    }

    /**
     * Articles hide their whole container while tweets hide the recycler itself; in both cases all
     * four parts of a section go together so no empty gap remains.
     */
    private void hideArticles() {
        headerArticles.setVisibility(View.GONE);
        articlesContainer.setVisibility(View.GONE);
        articlesDivider.setVisibility(View.GONE);
        moreArticles.setVisibility(View.GONE);
    }

    private void hideTweets() {
        headerTwitter.setVisibility(View.GONE);
        recyclerTwitter.setVisibility(View.GONE);
        twitterDivider.setVisibility(View.GONE);
        moreTwitter.setVisibility(View.GONE);
    }

    private void setupDetailsLabels(List<MyTeam.DetailsLabel> detailsLabels) {
        // Label i goes into detail row i, with rows past the label count left untouched; a fourth
        // label would throw IndexOutOfBoundsException since only three rows are bound.
        if (!Utils.isEmpty(detailsLabels)) {
            for (int i = 0; i < detailsLabels.size(); i++) {
                MyTeam.DetailsLabel detailsLabel = detailsLabels.get(i);
                ((TextView) txtDetailsLabel.get(i).findViewById(R.id.txt_value)).setText(detailsLabel.getValue());
                ((TextView) txtDetailsLabel.get(i).findViewById(R.id.txt_title)).setText(detailsLabel.getTitle());
            }
        }
    }

    private void setupViewsFixture(ArrayList<Match> data) {
        // Keeps the list for onSaveInstanceState; each call gives the list a new adapter rather
        // than updating the old one.
        this.matchList = data;
        recyclerFixture.setAdapter(new TeamFixtureRecyclerViewAdapter(data));
    }

    private void setupTitleAlpha(float scrolledY) {
        // Fraction of the collapse completed, clamped to 0..1; for example 144 px scrolled over a
        // 160 px distance gives 0.9.
        float ratio = UIUtils.clamp(scrolledY / headerTranslationY, 0f, 1f);
        // The title fades in over the last fifth of the collapse: 0 up to ratio 0.8, 1 at ratio 1,
        // and 0.5 at ratio 0.9.
        float alphaTitle = UIUtils.clamp(5 * ratio - 4, 0, 1);
        // The header fades out between ratio 0.4 and 0.9: at 0.65 it is 1 - 0.5 = 0.5, and at 0.9
        // it is fully transparent, just as the title is half visible.
        float alphaHeader = 1f - UIUtils.clamp(ratio * 2 - 0.8f, 0, 1);
        txtTitle.setAlpha(alphaTitle);
        imgTitle.setAlpha(alphaTitle);
        headerView.setAlpha(alphaHeader);
    }

    private void startMatchActivity(Match match) {
        // A match whose getMs value equals s, ignoring case, opens the preview screen; any other
        // value opens the live screen. A null getMs value throws here.
        Class activityClass = match.getMs().equalsIgnoreCase("s") ? MatchPreviewActivity.class : MatchLiveActivity.class;
        Intent intent = new Intent(getActivity(), activityClass);
        intent.putExtra("match", match);
        // Home and away teams are looked up by the ids from getH and getA, turned into strings for
        // getTeamById.
        intent.putExtra("team_home", SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getH())));
        intent.putExtra("team_away", SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getA())));
        getActivity().startActivity(intent);
    }

    /**
     * newsType is passed through unchanged; onClick sends 2 from the more articles row and 3 from
     * the more tweets row.
     */
    public static void startNewsActivity(Activity activity, int newsType, Team team) {
        Intent intent = new Intent(activity, TeamNewsActivity.class);
        intent.putExtra("team", team);
        intent.putExtra("news_type", newsType);
        activity.startActivity(intent);
    }

    private void startMerchandiseLink() {
        // TextUtils.isEmpty also covers null, so the merchandise link does nothing until MyTeam
        // data carrying a URL has arrived.
        if (!TextUtils.isEmpty(merchandiseUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(merchandiseUrl));
            getActivity().startActivity(intent);
        }
    }

    public static void startPlayersListActivity(Activity activity, Team team) {
        Intent intent = new Intent(activity, TeamPlayersListActivity.class);
        intent.putExtra("team", team);
        activity.startActivity(intent);
    }

    public static void startFixtureActivity(Activity activity, Team team) {
        Intent intent = new Intent(activity, TeamFixtureActivity.class);
        intent.putExtra("team", team);
        activity.startActivity(intent);
    }

    /**
     * Takes its context from the progress view, so it needs no fragment instance. setupViewsMyTeam
     * hides the progress view again once parsed team data arrives.
     */
    public static void startTeamSyncService(View progressView, String teamId) {
        progressView.setVisibility(View.VISIBLE);
        Context ctx = progressView.getContext();
        Intent intent = new Intent(ctx, MyTeamSyncService.class);
        intent.putExtra("team_id", teamId);
        ctx.startService(intent);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // All three lists share this listener, so the parent's id chooses both the adapter type to
        // cast to and the action; each cast matches the adapter that setupViewsMyTeam or
        // setupViewsFixture gives that list.
        switch (parent.getId()) {
            case R.id.articles_recycler_view:
                // Article and tweet rows both open a news screen with the clicked item, and the
                // row view is passed along as well.
                NewsFragment.startNewsActivity(getActivity(), ((TeamArticlesRecyclerViewAdapter) (parent.getAdapter())).getItem(position), view);
                break;
            case R.id.fixture_recycler_view:
                startMatchActivity(((TeamFixtureRecyclerViewAdapter) (parent.getAdapter())).getItem(position));
                break;
            case R.id.twitter_recycler_view:
                NewsFragment.startNewsActivity(getActivity(), ((TeamTwitterRecyclerViewAdapter) (parent.getAdapter())).getItem(position), view);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Each more row and link row was registered in setupMoreViews or setupLinkViews; ids not
        // listed here are ignored.
        switch (view.getId()) {
            case R.id.team_more_articles:
                startNewsActivity(getActivity(), 2, team);
                break;
            case R.id.team_more_fixture:
                startFixtureActivity(getActivity(), team);
                break;
            case R.id.team_more_twitter:
                startNewsActivity(getActivity(), 3, team);
                break;
            case R.id.team_navigation_players:
                startPlayersListActivity(getActivity(), team);
                break;
            case R.id.team_navigation_merchandise:
                startMerchandiseLink();
                break;
            default:
                break;
        }
    }

    public class MatchCursorLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // The fixture projection gains a computed column: the absolute difference in seconds
            // between now and column s, both converted by strftime('%s').
            List<String> projection = new ArrayList<>(Arrays.asList(Match.PROJECTION_FIXTURE));
            projection.add("abs(strftime('%s','now') - strftime('%s',s)) as TIME_SHIFT");
            // Selects matches where the team is home or away. The sort string carries limit 0,4
            // into the ORDER BY clause, so only the four matches closest to now, past or future,
            // are returned; for example matches at -10, -2, +1, +5 and +30 days give -2, +1, +5
            // and -10.
            return new CursorLoader(getActivity(), Match.Db.CONTENT_URI, projection.toArray(new String[projection.size()]), "h=? OR a=?",
                    new String[]{team.getId(), team.getId()}, "TIME_SHIFT ASC limit 0,4");
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            ArrayList<Match> matchList = new ArrayList<>();
            // A cursor delivered again (initLoader after recreation) was already read to its end.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                matchList.add(Match.parseCursor(cursor));
            }
            // An empty result leaves the current fixture adapter, including one restored from
            // saved state, in place.
            if (!Utils.isEmpty(matchList)) {
                // Rows arrive ordered by distance from now, so they are re-sorted by date; the
                // example above becomes -10, -2, +1, +5.
                Collections.sort(matchList, new Comparator<Match>() {
                    @Override
                    public int compare(Match lhs, Match rhs) {
                        return lhs.getDateTime().getTime() < rhs.getDateTime().getTime() ? -1 : 1;
                    }
                });
                setupViewsFixture(matchList);
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    }

    class MyTeamCursorLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {

        @Override
        public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
            // Selects the team's stored record with the id placed directly into the selection; a
            // null projection returns all columns.
            return new CursorLoader(getActivity(), MyTeam.Db.CONTENT_URI, null, "teamId=" + team.getId(), null, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // Only the first row is read; an empty cursor changes nothing, so the progress view
            // stays shown until the loader delivers a cursor with a row.
            if (data.moveToFirst()) {
                // The record's json column is parsed into a MyTeam, which may be null, and
                // setupViewsMyTeam handles that case.
                String json = data.getString(data.getColumnIndex("json"));
                setupViewsMyTeam(Parser.parseMyTeam(json));
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    }
}
