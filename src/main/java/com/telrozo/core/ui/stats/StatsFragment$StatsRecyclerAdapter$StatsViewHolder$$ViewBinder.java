/*
 * Fills the seven view fields of one stats row holder from its inflated row layout, and clears
 * them again on unbind. Each field is found by id with findRequiredView, which fails with the
 * quoted field name when the id is absent. The view is then cast to the field's declared type
 * through castView. The holder's constructor triggers this through ButterKnife.bind. The
 * fragment's recycle listener relies on teamFlag being set here.
 */
package com.telrozo.core.ui.stats;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import rugby.worldcup.live.R;

// Generated code from Butter Knife. Do not modify!
public class StatsFragment$StatsRecyclerAdapter$StatsViewHolder$$ViewBinder<T extends com.telrozo.core.ui.stats.StatsFragment.StatsRecyclerAdapter.StatsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.team_flag, "field 'teamFlag'");
    target.teamFlag = (ImageView) finder.castView(view, R.id.team_flag, "field 'teamFlag'");
    view = finder.findRequiredView(source, R.id.player_name, "field 'playerName'");
    target.playerName = (TextView) finder.castView(view, R.id.player_name, "field 'playerName'");
    view = finder.findRequiredView(source, R.id.team_name, "field 'teamName'");
    target.teamName = (TextView) finder.castView(view, R.id.team_name, "field 'teamName'");
    view = finder.findRequiredView(source, R.id.stat_value, "field 'statValue'");
    target.statValue = (TextView) finder.castView(view, R.id.stat_value, "field 'statValue'");
    view = finder.findRequiredView(source, R.id.ave_value, "field 'aveValue'");
    target.aveValue = (TextView) finder.castView(view, R.id.ave_value, "field 'aveValue'");
    view = finder.findRequiredView(source, R.id.rank, "field 'rank'");
    target.rank = (TextView) finder.castView(view, R.id.rank, "field 'rank'");
    // The photo view has the layout id player_image, but it is stored in the field named player.
    view = finder.findRequiredView(source, R.id.player_image, "field 'player'");
    target.player = (ImageView) finder.castView(view, R.id.player_image, "field 'player'");
  }

  @Override public void unbind(T target) {
    target.teamFlag = null;
    target.playerName = null;
    target.teamName = null;
    target.statValue = null;
    target.aveValue = null;
    target.rank = null;
    target.player = null;
  }
}
