/*
 * Fills and clears the banner ImageView of the team list's header row; HeaderViewHolder binds it
 * in its constructor, and expert_team_header must contain img_banner.
 */
package com.telrozo.core.ui.askexpert;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import rugby.worldcup.live.R;

public class ExpertTeamRecyclerViewAdapter$HeaderViewHolder$$ViewBinder<T extends com.telrozo.core.ui.askexpert.ExpertTeamRecyclerViewAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.img_banner, "field 'imgBanner'");
		target.imgBanner = finder.castView(view, R.id.img_banner, "field 'imgBanner'");
	}

	@Override public void unbind(T target) {
		target.imgBanner = null;
	}
}
