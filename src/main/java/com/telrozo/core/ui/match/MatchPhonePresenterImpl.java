/*
 * Runs the phone match screen for a BaseMatchActivity, filling the header, the collapsed title,
 * the scores, the tabs and a banner ad from the activity's match and team data. onCreate must come
 * first because it sets the layout, binds the views, reads the header scroll height and starts the
 * ad load; the activity then calls the setup methods, and its lifecycle callbacks are forwarded to
 * the ad view. Scrolling the app bar feeds setupTitleAlpha, which fades the collapsed title in as
 * the large header fades out. animateShotHeader shows an event banner and locks the pager, and the
 * banner's done button unlocks the pager and posts MatchShotDoneEvent.
 */
package com.telrozo.core.ui.match;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.event.MatchShotDoneEvent;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.FeedItemDisplayFragment;
import com.telrozo.core.ui.LockableViewPager;
import com.telrozo.core.util.UIUtils;

import de.greenrobot.event.EventBus;

import rugby.worldcup.live.R;

public class MatchPhonePresenterImpl implements MatchPresenter {

    /**
     * Locked through setIsLocked while the shot header is showing and unlocked again by
     * cancelShotHeader.
     */
    @Bind(R.id.pager)
    LockableViewPager pager;
    @Bind(R.id.tabs)
    TabLayout tabs;

    @Bind(R.id.img_title_home)
    ImageView imgTitleHome;
    @Bind(R.id.img_title_away)
    ImageView imgTitleAway;
    @Bind(R.id.txt_title_score)
    TextView txtTitleScore;

    @Bind(R.id.img_home_team)
    ImageView imgHomeTeam;
    @Bind(R.id.img_away_team)
    ImageView imgAwayTeam;

    @Bind(R.id.txt_home_team_name)
    TextView txtHomeTeamName;
    @Bind(R.id.txt_away_team_name)
    TextView txtAwayTeamName;
    @Bind(R.id.txt_home_team_nick)
    TextView txtHomeTeamNick;
    @Bind(R.id.txt_away_team_nick)
    TextView txtAwayTeamNick;

    @Bind(R.id.txt_home_team_score)
    TextView txtHomeScore;
    @Bind(R.id.txt_away_team_score)
    TextView txtAwayScore;
    @Bind(R.id.txt_match_state)
    TextView txtMatchState;
    @Bind(R.id.loading)
    View progressView;
    @Bind(R.id.team_logos_raw)
    View teamLogosRaw;
    @Bind(R.id.team_names_raw)
    View teamNamesRaw;
    /**
     * Bound optionally, so this may be null when the layout lacks the view.
     */
    @Bind(R.id.txt_match_time)
    TextView txtMatchTime;
    @Bind(R.id.banner)
    View bannerPanel;
    @Bind(R.id.ad)
    AdView adView;
    @Bind(R.id.header_gradient)
    ImageView headerGradient;
    @Bind(R.id.match_shots_header)
    ViewGroup headerShots;
    @Bind(R.id.txt_title)
    TextView txtShotTitle;
    @Bind(R.id.txt_sub_title)
    TextView txtShotSubTitle;
    @Bind(R.id.btn_match_shots_done)
    Button btnShotsDone;
    @Bind(R.id.img_shots_header)
    ImageView imgShotsHeader;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;
    /**
     * Pixel scroll range of the header, read in onCreate; setupTitleAlpha divides by it to get the
     * scroll ratio.
     */
    private int headerTranslationY;

    /**
     * Supplies the content view, the resources, and the match and team data that every setup
     * method reads.
     */
    private BaseMatchActivity activity;

    public MatchPhonePresenterImpl(BaseMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.bind, which looks the views up in it.
        activity.setContentView(R.layout.activity_match3);
        ButterKnife.bind(this, activity);

        // headerTranslationY has to be read before setupTitleAlpha(0), which divides by it.
        headerTranslationY = getResources().getDimensionPixelSize(R.dimen.header_match_scrollable_height);
        progressView.setVisibility(View.VISIBLE);

        // A ratio of 0 gives a title alpha of 0 and a header alpha of 1, so the screen opens with
        // the title hidden and the header fully shown.
        setupTitleAlpha(0);
        setupAdView();
    }

    private Resources getResources() {
        return activity.getResources();
    }

    @Override
    public void onResume() {
        adView.resume();
    }

    @Override
    public void onPause() {
        adView.pause();
    }

    @Override
    public void onDestroy() {
        // The ad view is detached from its parent before destroy, and then the shared
        // FeedItemDisplayFragment instance is asked to clear its ad views.
        ViewGroup parent = (ViewGroup) adView.getParent();
        parent.removeView(adView);
        adView.destroy();

        FeedItemDisplayFragment.getInstance().clearAdViews();
    }

    @Override
    public void setupViewPager(final PagerAdapter adapter) {
        // Only the first adapter is installed; later calls return here, leaving the pager and the
        // progress view as they are.
        if (pager != null && pager.getAdapter() != null)
            return;

        progressView.setVisibility(View.GONE);

        int currentTab = -1;
        if (pager.getAdapter() != null) {
            currentTab = pager.getCurrentItem();
        }

        pager.setAdapter(adapter);
        if (currentTab != -1) {
            pager.setCurrentItem(currentTab);
        }

        tabs.setupWithViewPager(pager);
        // A pager with more than 4 pages gets scrollable tabs, so 5 pages scroll and 4 pages share
        // fixed widths.
        tabs.setTabMode(adapter.getCount() > 4 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);

        // The super call keeps the pager moving to the selected tab, and the override adds the
        // banner update.
        tabs.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                onTabChanged(adapter, tab.getPosition());
            }
        });

        // Page swipes go through here and tab taps through the listener above, so both paths reach
        // onTabChanged.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                onTabChanged(adapter, position);
            }
        });
        if (currentTab != -1) {
            pager.setCurrentItem(currentTab);
        }
    }

    private void onTabChanged(PagerAdapter adapter, int position) {
        try {
            // The banner is shown on page 0 only and hidden on every other page.
            bannerPanel.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        } catch (Exception ex) { }
    }

    @Override
    public void setupMatchData() {
        // Fills the away score, home score and state labels from the match's getAs, getHs and
        // getCs values as they stand.
        txtAwayScore.setText(activity.getMatch().getAs());
        txtHomeScore.setText(activity.getMatch().getHs());
        txtMatchState.setText(activity.getMatch().getCs());
    }

    @Override
    public void setupLiveMatchData() {

        // The title starts from the match's own scores so that it has a value even before live
        // data is loaded.
        String title = getResources().getString(R.string.match_title_score, activity.getMatch().getHs(), activity.getMatch().getAs());
        setTitle(title);

        // Once live data has loaded, its scores replace the title and the score labels.
        if (activity.getMatch().isLiveMatchLoaded()) {
            LiveMatchOld.LiveMatchScores scores = activity.getMatch().getLiveMatch().getScores();
            title = getResources().getString(R.string.match_title_score, scores.getHomeScore(), scores.getAwayScore());
            setTitle(title);

            txtHomeScore.setText(scores.getHomeScore());
            txtAwayScore.setText(scores.getAwayScore());
            // The period and clock labels change only when the live value is non-empty, so an
            // empty value leaves the previous text in place and leaves the time label's visibility
            // untouched.
            if (!TextUtils.isEmpty(scores.getClockStringPeriod())) {
                txtMatchState.setText(scores.getClockStringPeriod());
            }
            if (!TextUtils.isEmpty(scores.getClockStringTime())) {
                txtMatchTime.setText(scores.getClockStringTime());
                txtMatchTime.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setupLiveMatchHeader() {
        // Only the home team's flag is checked here. setPadding also sets left, right and bottom
        // padding to 0, and adds 4dp at the top of both rows.
        if (activity.getTeamHome().isUseOfficialLogo()) {
            teamLogosRaw.setPadding(0, UIUtils.getPixelsForDip(activity, 4), 0, 0);
            teamNamesRaw.setPadding(0, UIUtils.getPixelsForDip(activity, 4), 0, 0);
        }
    }

    @Override
    public void setupHeader() {
        UIUtils.setupTwoLineTeamName(activity.getTeamHome(), txtHomeTeamName, txtHomeTeamNick);
        UIUtils.setupTwoLineTeamName(activity.getTeamAway(), txtAwayTeamName, txtAwayTeamNick);

        TeamImageManager2.getInstance().loadLarge(imgHomeTeam, activity.getMatch().getH());
        TeamImageManager2.getInstance().loadLarge(imgAwayTeam, activity.getMatch().getA());

        // On new devices the gradient from both teams' base colours is drawn into pattern bitmaps:
        // one at the header height, and one 108dp high for the shot header image. Otherwise the
        // plain gradient is set as the background of both views.
        if (UIUtils.isNewDevice(activity)) {
            int headerHeight = getResources().getDimensionPixelSize(R.dimen.header_match_height);

            GradientDrawable gd = UIUtils.createHeaderGradientDrawable(activity.getTeamHome().getTeamBaseColor(), activity.getTeamAway().getTeamBaseColor());
            Bitmap patternBitmap = UIUtils.createHeaderPatternBitmap(getResources(), gd, headerHeight);
            headerGradient.setImageBitmap(patternBitmap);

            Bitmap patternBitmap2 = UIUtils.createHeaderPatternBitmap(getResources(), gd, UIUtils.getPixelsForDip(activity, 108));
            imgShotsHeader.setImageBitmap(patternBitmap2);
        } else {
            GradientDrawable gd = UIUtils.createHeaderGradientDrawable(activity.getTeamHome().getTeamBaseColor(), activity.getTeamAway().getTeamBaseColor());
            headerGradient.setBackgroundDrawable(gd);
            headerShots.setBackgroundDrawable(gd);
        }

        // The done button is the only path shown here that calls cancelShotHeader.
        btnShotsDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelShotHeader();
            }
        });
    }

    /**
     * Undoes animateShotHeader by hiding the banner and unlocking the pager, then posts
     * MatchShotDoneEvent on the default EventBus for its subscribers.
     */
    private void cancelShotHeader() {
        headerShots.setVisibility(View.GONE);
        pager.setIsLocked(false);
        EventBus.getDefault().post(new MatchShotDoneEvent());
    }

    /**
     * Builds the subtitle as time, then " - ", then sub-text; a time of 23 with sub-text Try gives
     * "23 - Try". The pager stays locked until cancelShotHeader runs.
     */
    public void animateShotHeader(LiveMatchOld.Event event) {
        txtShotTitle.setText(event.getText());
        txtShotSubTitle.setText(event.getTime() + " - " + event.getSubText());
        headerShots.setVisibility(View.VISIBLE);
        pager.setIsLocked(true);
    }

    @Override
    public void setTitle(String title) {
        txtTitleScore.setText(title);
    }

    @Override
    public void setupTitle() {
        TeamImageManager2.getInstance().loadSmall(imgTitleHome, activity.getMatch().getH());
        TeamImageManager2.getInstance().loadSmall(imgTitleAway, activity.getMatch().getA());
    }

    private void setupAdView() {

        Bundle params = new Bundle();
        // A single extras entry is sent with the ad request: its key comes from a string resource
        // and its value from the resource ID given by activity.getOverviewAdsParam().
        params.putString(getResources().getString(R.string.ads_key_params), getResources().getString(activity.getOverviewAdsParam()));
        AdMobExtras extras = new AdMobExtras(params);

        AdRequest request = new AdRequest.Builder()
                .addNetworkExtras(extras)
                .build();

        adView.loadAd(request);
    }

    @Override
    public void setupMatchPreviewEmptyView() {
        // Nothing is inflated once the activity is finishing.
        if(activity == null || activity.isFinishing())
            return;
        // Inflating the ViewStub puts its layout in place of the stub. The preview variant keeps
        // the pager visible and only hides the progress view.
        View empty = ((ViewStub) activity.findViewById(R.id.empty_message)).inflate();
        TextView txt = (TextView) empty.findViewById(R.id.text);
        txt.setText(getResources().getString(R.string.preview_title));
        txt = (TextView) empty.findViewById(R.id.message);
        txt.setText(getResources().getString(R.string.empty_preview_message));
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void setupMatchLiveEmptyView() {
        // Here the method also returns when no view with the stub's ID can be found.
        if(activity == null || activity.isFinishing() || activity.findViewById(R.id.empty_message) == null)
            return;
        View empty = ((ViewStub) activity.findViewById(R.id.empty_message)).inflate();
        TextView txt = (TextView) empty.findViewById(R.id.text);
        txt.setText(getResources().getString(R.string.empty_live_title));
        txt = (TextView) empty.findViewById(R.id.message);
        txt.setText(getResources().getString(R.string.empty_live_message));
        // The live variant hides the pager as well, leaving only the empty message.
        pager.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
    }

    /**
     * Match updates passed here are ignored.
     */
    @Override
    public void updateMatch(Match match) {

    }

    @Override
    public void setupActionBarToolbar() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 with the app bar fully expanded and grows more negative as it
                // collapses, so negating it gives the scrolled distance.
                setupTitleAlpha(-verticalOffset);
            }
        });
    }

    protected void setupTitleAlpha(float scrolledY) {
        // The ratio is clamped, so scrolling past headerTranslationY counts as fully collapsed,
        // and a negative distance counts as 0.
        float ratio = UIUtils.clamp(scrolledY / headerTranslationY, 0.0f, 1.0f);

        // Title fades in over the last fifth of the scroll, header fades out over the second half
        float alphaTitle = UIUtils.clamp(5.0f * ratio - 4.0f, 0.0f, 1.0f);
        // With headerTranslationY of 200 and a scroll of 180, the ratio is 0.9, alphaTitle is 4.5
        // - 4 = 0.5 and alphaHeader is 1 - 0.8 = 0.2.
        float alphaHeader = 1.0f - UIUtils.clamp((2.0f * ratio) - 1.0f, 0.0f, 1.0f);

        imgTitleHome.setAlpha(alphaTitle);
        imgTitleAway.setAlpha(alphaTitle);
        txtTitleScore.setAlpha(alphaTitle);

        txtHomeScore.setAlpha(alphaHeader);
        txtAwayScore.setAlpha(alphaHeader);
        txtHomeTeamName.setAlpha(alphaHeader);
        txtAwayTeamName.setAlpha(alphaHeader);
        txtMatchState.setAlpha(alphaHeader);
        txtHomeTeamNick.setAlpha(alphaHeader);
        txtAwayTeamNick.setAlpha(alphaHeader);
        // txtMatchTime may be null because it is bound optionally.
        if(txtMatchTime != null){
            txtMatchTime.setAlpha(alphaHeader);
        }
    }

    /**
     * Exposes the bound app bar so other code can reach it; this returns null before onCreate has
     * run.
     */
    public AppBarLayout getAppBarLayout() {
        return appbar;
    }

    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }
}
