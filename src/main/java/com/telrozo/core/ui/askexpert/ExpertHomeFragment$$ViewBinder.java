/*
 * Fills the view fields of ExpertHomeFragment from a view hierarchy and clears them again. bind
 * looks up each id through the ButterKnife finder and casts the result to the field's type. unbind
 * sets every one of those fields back to null. The fragment calls ButterKnife.bind in onCreateView
 * and ButterKnife.unbind in onDestroyView, so the fields are filled only between those two calls.
 */
package com.telrozo.core.ui.askexpert;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import rugby.worldcup.live.R;

public class ExpertHomeFragment$$ViewBinder<T extends com.telrozo.core.ui.askexpert.ExpertHomeFragment> implements ButterKnife.ViewBinder<T> {
	/**
	 * Required lookups fail with an error naming the field when the layout lacks the id, so
	 * fragment_expert_home must contain every id here except the three question rows.
	 */
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The three tile containers are kept as plain View fields, so they are assigned without a
		// cast; the fragment only attaches click listeners to them.
		view = finder.findRequiredView(source, R.id.expert_latest, "field 'expertLatestView'");
		target.expertLatestView = view;
		view = finder.findRequiredView(source, R.id.img_expert_latest, "field 'imgExpertLatest'");
		target.imgExpertLatest = finder.castView(view, R.id.img_expert_latest, "field 'imgExpertLatest'");
		view = finder.findRequiredView(source, R.id.txt_expert_latest_title, "field 'txtExpertLatestTitle'");
		target.txtExpertLatestTitle = finder.castView(view, R.id.txt_expert_latest_title, "field 'txtExpertLatestTitle'");
		view = finder.findRequiredView(source, R.id.txt_expert_latest_name, "field 'txtExpertLatestName'");
		target.txtExpertLatestName = finder.castView(view, R.id.txt_expert_latest_name, "field 'txtExpertLatestName'");
		view = finder.findRequiredView(source, R.id.txt_expert_latest_question, "field 'txtExpertLatestQuestion'");
		target.txtExpertLatestQuestion = finder.castView(view, R.id.txt_expert_latest_question, "field 'txtExpertLatestQuestion'");
		view = finder.findRequiredView(source, R.id.txt_expert_latest_link, "field 'txtExpertLatestLink'");
		target.txtExpertLatestLink = finder.castView(view, R.id.txt_expert_latest_link, "field 'txtExpertLatestLink'");
		view = finder.findRequiredView(source, R.id.expert_next, "field 'expertNextView'");
		target.expertNextView = view;
		view = finder.findRequiredView(source, R.id.img_expert_next, "field 'imgExpertNext'");
		target.imgExpertNext = finder.castView(view, R.id.img_expert_next, "field 'imgExpertNext'");
		view = finder.findRequiredView(source, R.id.txt_expert_next_name, "field 'txtExpertNextName'");
		target.txtExpertNextName = finder.castView(view, R.id.txt_expert_next_name, "field 'txtExpertNextName'");
		view = finder.findRequiredView(source, R.id.txt_expert_next_title, "field 'txtExpertNextTitle'");
		target.txtExpertNextTitle = finder.castView(view, R.id.txt_expert_next_title, "field 'txtExpertNextTitle'");
		view = finder.findRequiredView(source, R.id.txt_expert_next_text, "field 'txtExpertNextText'");
		target.txtExpertNextText = finder.castView(view, R.id.txt_expert_next_text, "field 'txtExpertNextText'");
		view = finder.findRequiredView(source, R.id.expert_team, "field 'expertTeamView'");
		target.expertTeamView = view;
		view = finder.findRequiredView(source, R.id.img_expert_team, "field 'imgExpertTeam'");
		target.imgExpertTeam = finder.castView(view, R.id.img_expert_team, "field 'imgExpertTeam'");
		view = finder.findRequiredView(source, R.id.img_banner, "field 'imgBanner'");
		target.imgBanner = finder.castView(view, R.id.img_banner, "field 'imgBanner'");
		view = finder.findRequiredView(source, R.id.txt_expert_team_text, "field 'txtExpertTeamText'");
		target.txtExpertTeamText = finder.castView(view, R.id.txt_expert_team_text, "field 'txtExpertTeamText'");
		// The question rows are optional: when the inflated layout has no such id the lookup gives
		// null and the matching @Nullable field stays null. The fragment reads these fields only
		// when isTablet is true.
		view = finder.findOptionalView(source, R.id.txt_question1, null);
		target.txtQuestion1 = finder.castView(view, R.id.txt_question1, "field 'txtQuestion1'");
		view = finder.findOptionalView(source, R.id.txt_question2, null);
		target.txtQuestion2 = finder.castView(view, R.id.txt_question2, "field 'txtQuestion2'");
		view = finder.findOptionalView(source, R.id.txt_question3, null);
		target.txtQuestion3 = finder.castView(view, R.id.txt_question3, "field 'txtQuestion3'");
	}

	/**
	 * Drops every reference so the fragment no longer points into the destroyed view hierarchy;
	 * the fields are unusable until the next bind.
	 */
	@Override public void unbind(T target) {
		target.expertLatestView = null;
		target.imgExpertLatest = null;
		target.txtExpertLatestTitle = null;
		target.txtExpertLatestName = null;
		target.txtExpertLatestQuestion = null;
		target.txtExpertLatestLink = null;
		target.expertNextView = null;
		target.imgExpertNext = null;
		target.txtExpertNextName = null;
		target.txtExpertNextTitle = null;
		target.txtExpertNextText = null;
		target.expertTeamView = null;
		target.imgExpertTeam = null;
		target.imgBanner = null;
		target.txtExpertTeamText = null;
		target.txtQuestion1 = null;
		target.txtQuestion2 = null;
		target.txtQuestion3 = null;
	}
}
