/*
 * Connects PlayerProfileActivity's view fields to the views of its inflated layout and releases
 * them again. bind looks up each view by resource id in source, and unbind sets the same seventeen
 * fields back to null, so the two methods must be kept in step whenever a bound field is added to
 * or removed from the activity.
 */
package com.telrozo.core.ui.player;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import rugby.worldcup.live.R;

public class PlayerProfileActivity$$ViewBinder<T extends PlayerProfileActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup goes through findRequiredView, which throws with the quoted field description
     * when the layout has no view with that id, so a missing view stops binding at that field. For
     * ButterKnife.bind(this) in the activity's onCreate, source is the activity itself.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view variable is reused for each lookup; castView returns the found view typed for
        // the field it is assigned to.
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = finder.castView(view, R.id.pager, "field 'pager'");
        view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
        target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
        // Fields declared as plain View need no cast, so the found view is stored directly.
        target.headerPanel = finder.findRequiredView(source, R.id.header_player_profile_panel, "field 'headerPanel'");
        target.playerNumberContainer = finder.findRequiredView(source, R.id.player_number_container, "field 'playerNumberContainer'");
        view = finder.findRequiredView(source, R.id.img_player_number, "field 'imgPlayerNumber'");
        target.imgPlayerNumber = finder.castView(view, R.id.img_player_number, "field 'imgPlayerNumber'");
        view = finder.findRequiredView(source, R.id.txt_player_number, "field 'txtPlayerNumber'");
        target.txtPlayerNumber = finder.castView(view, R.id.txt_player_number, "field 'txtPlayerNumber'");
        target.imgPlayerContainer = finder.findRequiredView(source, R.id.img_player_container, "field 'imgPlayerContainer'");
        view = finder.findRequiredView(source, R.id.img_player, "field 'imgPlayer'");
        target.imgPlayer = finder.castView(view, R.id.img_player, "field 'imgPlayer'");
        view = finder.findRequiredView(source, R.id.img_team, "field 'imgTeam'");
        target.imgTeam = finder.castView(view, R.id.img_team, "field 'imgTeam'");
        view = finder.findRequiredView(source, R.id.img_player_title, "field 'imgPlayerTitle'");
        target.imgPlayerTitle = finder.castView(view, R.id.img_player_title, "field 'imgPlayerTitle'");
        view = finder.findRequiredView(source, R.id.txt_player_name, "field 'txtPlayerName'");
        target.txtPlayerName = finder.castView(view, R.id.txt_player_name, "field 'txtPlayerName'");
        view = finder.findRequiredView(source, R.id.txt_player_name_title, "field 'txtPlayerNameTitle'");
        target.txtPlayerNameTitle = finder.castView(view, R.id.txt_player_name_title, "field 'txtPlayerNameTitle'");
        view = finder.findRequiredView(source, R.id.txt_team_name, "field 'txtTeamName'");
        target.txtTeamName = finder.castView(view, R.id.txt_team_name, "field 'txtTeamName'");
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
        view = finder.findRequiredView(source, R.id.header_gradient, "field 'headerGradient'");
        target.headerGradient = finder.castView(view, R.id.header_gradient, "field 'headerGradient'");
        // The field name and the id differ here: progressView is bound to R.id.loading, and the
        // description string names the field, not the id.
        target.progressView = finder.findRequiredView(source, R.id.loading, "field 'progressView'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    /**
     * Drops the activity's hold on each bound view; it does no lookups, so it runs the same
     * whether or not every field was bound.
     */
    @Override public void unbind(T target) {
        target.pager = null;
        target.appbar = null;
        target.headerPanel = null;
        target.playerNumberContainer = null;
        target.imgPlayerNumber = null;
        target.txtPlayerNumber = null;
        target.imgPlayerContainer = null;
        target.imgPlayer = null;
        target.imgTeam = null;
        target.imgPlayerTitle = null;
        target.txtPlayerName = null;
        target.txtPlayerNameTitle = null;
        target.txtTeamName = null;
        target.tabs = null;
        target.headerGradient = null;
        target.progressView = null;
        target.toolbar = null;
    }
}
