/*
 * Fills the five views of one expert card in the team list and clears them again. bind looks up
 * each required id under the card root and casts it to the field type, failing with an error
 * naming the field if an id is missing. unbind nulls all five fields. ExpertViewHolder calls bind
 * from its constructor.
 */
package com.telrozo.core.ui.askexpert;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import rugby.worldcup.live.R;

public class ExpertTeamRecyclerViewAdapter$ExpertViewHolder$$ViewBinder<T extends com.telrozo.core.ui.askexpert.ExpertTeamRecyclerViewAdapter.ExpertViewHolder> implements ButterKnife.ViewBinder<T> {
	/**
	 * Every lookup is required, so expert_team_item must contain all five ids.
	 */
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.img_expert, "field 'imageView'");
		target.imageView = finder.castView(view, R.id.img_expert, "field 'imageView'");
		view = finder.findRequiredView(source, R.id.txt_expert_name, "field 'txtExpertName'");
		target.txtExpertName = finder.castView(view, R.id.txt_expert_name, "field 'txtExpertName'");
		view = finder.findRequiredView(source, R.id.txt_expert_stats, "field 'txtExpertStats'");
		target.txtExpertStats = finder.castView(view, R.id.txt_expert_stats, "field 'txtExpertStats'");
		view = finder.findRequiredView(source, R.id.txt_expert_twitter, "field 'txtExpertTwitter'");
		target.txtExpertTwitter = finder.castView(view, R.id.txt_expert_twitter, "field 'txtExpertTwitter'");
		view = finder.findRequiredView(source, R.id.txt_expert_text, "field 'txtExpertText'");
		target.txtExpertText = finder.castView(view, R.id.txt_expert_text, "field 'txtExpertText'");
	}

	@Override public void unbind(T target) {
		target.imageView = null;
		target.txtExpertName = null;
		target.txtExpertStats = null;
		target.txtExpertTwitter = null;
		target.txtExpertText = null;
	}
}
