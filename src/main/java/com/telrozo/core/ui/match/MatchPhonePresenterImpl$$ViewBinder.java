/*
 * Connects each view field of MatchPhonePresenterImpl to its view in the inflated layout by
 * resource ID, and clears those fields again. bind handles the fields one at a time: it looks the
 * view up in the source, then casts it to the field's declared type. unbind sets all the same
 * fields back to null. The presenter's onCreate calls ButterKnife.bind(this, activity), which runs
 * this bind after the activity has set its content view.
 */
package com.telrozo.core.ui.match;

import android.view.View;

import butterknife.ButterKnife;

import rugby.worldcup.live.R;

/**
 * T is bounded by MatchPhonePresenterImpl, so the same binder serves that class and any subclass.
 * The fields are package-private, and this class shares their package, so it can write them
 * directly.
 */
public class MatchPhonePresenterImpl$$ViewBinder<T extends MatchPhonePresenterImpl> implements ButterKnife.ViewBinder<T> {
  /**
   * Here source is the activity passed to ButterKnife.bind. The quoted description names the
   * target field and appears in the error message if a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is absent, so the layout must contain every required ID
    // below. A failure stops bind at that point and leaves the later fields unassigned.
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.coordinator, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.coordinator, "field 'coordinatorLayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.img_title_home, "field 'imgTitleHome'");
    target.imgTitleHome = finder.castView(view, R.id.img_title_home, "field 'imgTitleHome'");
    view = finder.findRequiredView(source, R.id.img_title_away, "field 'imgTitleAway'");
    target.imgTitleAway = finder.castView(view, R.id.img_title_away, "field 'imgTitleAway'");
    view = finder.findRequiredView(source, R.id.txt_title_score, "field 'txtTitleScore'");
    target.txtTitleScore = finder.castView(view, R.id.txt_title_score, "field 'txtTitleScore'");
    view = finder.findRequiredView(source, R.id.img_home_team, "field 'imgHomeTeam'");
    target.imgHomeTeam = finder.castView(view, R.id.img_home_team, "field 'imgHomeTeam'");
    view = finder.findRequiredView(source, R.id.img_away_team, "field 'imgAwayTeam'");
    target.imgAwayTeam = finder.castView(view, R.id.img_away_team, "field 'imgAwayTeam'");
    view = finder.findRequiredView(source, R.id.txt_home_team_name, "field 'txtHomeTeamName'");
    target.txtHomeTeamName = finder.castView(view, R.id.txt_home_team_name, "field 'txtHomeTeamName'");
    view = finder.findRequiredView(source, R.id.txt_away_team_name, "field 'txtAwayTeamName'");
    target.txtAwayTeamName = finder.castView(view, R.id.txt_away_team_name, "field 'txtAwayTeamName'");
    view = finder.findRequiredView(source, R.id.txt_home_team_nick, "field 'txtHomeTeamNick'");
    target.txtHomeTeamNick = finder.castView(view, R.id.txt_home_team_nick, "field 'txtHomeTeamNick'");
    view = finder.findRequiredView(source, R.id.txt_away_team_nick, "field 'txtAwayTeamNick'");
    target.txtAwayTeamNick = finder.castView(view, R.id.txt_away_team_nick, "field 'txtAwayTeamNick'");
    view = finder.findRequiredView(source, R.id.txt_home_team_score, "field 'txtHomeScore'");
    target.txtHomeScore = finder.castView(view, R.id.txt_home_team_score, "field 'txtHomeScore'");
    view = finder.findRequiredView(source, R.id.txt_away_team_score, "field 'txtAwayScore'");
    target.txtAwayScore = finder.castView(view, R.id.txt_away_team_score, "field 'txtAwayScore'");
    view = finder.findRequiredView(source, R.id.txt_match_state, "field 'txtMatchState'");
    target.txtMatchState = finder.castView(view, R.id.txt_match_state, "field 'txtMatchState'");
    // progressView, teamLogosRaw, teamNamesRaw and bannerPanel are declared as plain View, so they
    // are assigned without castView.
    view = finder.findRequiredView(source, R.id.loading, "field 'progressView'");
    target.progressView = view;
    view = finder.findRequiredView(source, R.id.team_logos_raw, "field 'teamLogosRaw'");
    target.teamLogosRaw = view;
    view = finder.findRequiredView(source, R.id.team_names_raw, "field 'teamNamesRaw'");
    target.teamNamesRaw = view;
    // This is the only optional lookup. It yields null when the layout has no txt_match_time,
    // castView passes that null through, and the field stays null, which is why setupTitleAlpha
    // checks it before use.
    view = finder.findOptionalView(source, R.id.txt_match_time, null);
    target.txtMatchTime = finder.castView(view, R.id.txt_match_time, "field 'txtMatchTime'");
    view = finder.findRequiredView(source, R.id.banner, "field 'bannerPanel'");
    target.bannerPanel = view;
    view = finder.findRequiredView(source, R.id.ad, "field 'adView'");
    target.adView = finder.castView(view, R.id.ad, "field 'adView'");
    view = finder.findRequiredView(source, R.id.header_gradient, "field 'headerGradient'");
    target.headerGradient = finder.castView(view, R.id.header_gradient, "field 'headerGradient'");
    view = finder.findRequiredView(source, R.id.match_shots_header, "field 'headerShots'");
    target.headerShots = finder.castView(view, R.id.match_shots_header, "field 'headerShots'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtShotTitle'");
    target.txtShotTitle = finder.castView(view, R.id.txt_title, "field 'txtShotTitle'");
    view = finder.findRequiredView(source, R.id.txt_sub_title, "field 'txtShotSubTitle'");
    target.txtShotSubTitle = finder.castView(view, R.id.txt_sub_title, "field 'txtShotSubTitle'");
    view = finder.findRequiredView(source, R.id.btn_match_shots_done, "field 'btnShotsDone'");
    target.btnShotsDone = finder.castView(view, R.id.btn_match_shots_done, "field 'btnShotsDone'");
    view = finder.findRequiredView(source, R.id.img_shots_header, "field 'imgShotsHeader'");
    target.imgShotsHeader = finder.castView(view, R.id.img_shots_header, "field 'imgShotsHeader'");
  }

  /**
   * Once the fields are cleared the presenter no longer holds on to the views, but any presenter
   * method that reads them afterwards would meet null.
   */
  @Override public void unbind(T target) {
    target.appbar = null;
    target.coordinatorLayout = null;
    target.pager = null;
    target.tabs = null;
    target.imgTitleHome = null;
    target.imgTitleAway = null;
    target.txtTitleScore = null;
    target.imgHomeTeam = null;
    target.imgAwayTeam = null;
    target.txtHomeTeamName = null;
    target.txtAwayTeamName = null;
    target.txtHomeTeamNick = null;
    target.txtAwayTeamNick = null;
    target.txtHomeScore = null;
    target.txtAwayScore = null;
    target.txtMatchState = null;
    target.progressView = null;
    target.teamLogosRaw = null;
    target.teamNamesRaw = null;
    target.txtMatchTime = null;
    target.bannerPanel = null;
    target.adView = null;
    target.headerGradient = null;
    target.headerShots = null;
    target.txtShotTitle = null;
    target.txtShotSubTitle = null;
    target.btnShotsDone = null;
    target.imgShotsHeader = null;
  }
}
