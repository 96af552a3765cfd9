/*
 * Wires the views of the TeamFragment layout into the fragment's fields and releases them again.
 * bind looks up each view by resource id in the source and casts it to the field's declared type
 * where that type is narrower than View. unbind nulls the same fields. ButterKnife.bind in
 * TeamFragment.onCreateView runs bind, and ButterKnife.unbind in onDestroyView runs unbind.
 */
package com.telrozo.core.ui.team;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import rugby.worldcup.live.R;

/**
 * The type parameter lets the same binder fill any subclass of TeamFragment, since every write
 * goes through fields declared on TeamFragment itself.
 */
public class TeamFragment$$ViewBinder<T extends TeamFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup here is required: findRequiredView throws if the id is absent from source, and
     * the quoted field text appears in that error. A layout that drops any of these ids therefore
     * fails at bind time rather than with a null field later.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView casts the found view to the type of the target field; if the view has another
        // class, the same field description names the culprit in the error.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
        target.appBarLayout = finder.castView(view, R.id.appbar, "field 'appBarLayout'");
        view = finder.findRequiredView(source, R.id.header_gradient, "field 'headerGradient'");
        target.headerGradient = finder.castView(view, R.id.header_gradient, "field 'headerGradient'");
        view = finder.findRequiredView(source, R.id.header_team, "field 'headerView'");
        target.headerView = finder.castView(view, R.id.header_team, "field 'headerView'");
        view = finder.findRequiredView(source, R.id.img_header_team, "field 'imgHeaderTeam'");
        target.imgHeaderTeam = finder.castView(view, R.id.img_header_team, "field 'imgHeaderTeam'");
        view = finder.findRequiredView(source, R.id.txt_header_team, "field 'txtHeaderTeam'");
        target.txtHeaderTeam = finder.castView(view, R.id.txt_header_team, "field 'txtHeaderTeam'");
        view = finder.findRequiredView(source, R.id.txt_header_competition, "field 'txtHeaderCompetition'");
        target.txtHeaderCompetition = finder.castView(view, R.id.txt_header_competition, "field 'txtHeaderCompetition'");
        view = finder.findRequiredView(source, R.id.img_title, "field 'imgTitle'");
        target.imgTitle = finder.castView(view, R.id.img_title, "field 'imgTitle'");
        view = finder.findRequiredView(source, R.id.txt_title_team_name, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.txt_title_team_name, "field 'txtTitle'");
        view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
        target.collapsingToolbar = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
        view = finder.findRequiredView(source, R.id.articles_container, "field 'articlesContainer'");
        // Fields declared as plain View need no cast, so the found view is stored directly; the
        // same holds below for the dividers, section headers, more rows, link rows and progress
        // view.
        target.articlesContainer = view;
        view = finder.findRequiredView(source, R.id.divider_articles, "field 'articlesDivider'");
        target.articlesDivider = view;
        view = finder.findRequiredView(source, R.id.articles_recycler_view, "field 'recyclerArticles'");
        target.recyclerArticles = finder.castView(view, R.id.articles_recycler_view, "field 'recyclerArticles'");
        view = finder.findRequiredView(source, R.id.divider_twitter, "field 'twitterDivider'");
        target.twitterDivider = view;
        view = finder.findRequiredView(source, R.id.twitter_recycler_view, "field 'recyclerTwitter'");
        target.recyclerTwitter = finder.castView(view, R.id.twitter_recycler_view, "field 'recyclerTwitter'");
        view = finder.findRequiredView(source, R.id.fixture_recycler_view, "field 'recyclerFixture'");
        target.recyclerFixture = finder.castView(view, R.id.fixture_recycler_view, "field 'recyclerFixture'");
        view = finder.findRequiredView(source, R.id.articles_header, "field 'headerArticles'");
        target.headerArticles = view;
        view = finder.findRequiredView(source, R.id.twitter_header, "field 'headerTwitter'");
        target.headerTwitter = view;
        view = finder.findRequiredView(source, R.id.fixture_header, "field 'headerFixture'");
        target.headerFixture = view;
        view = finder.findRequiredView(source, R.id.team_more_articles, "field 'moreArticles'");
        target.moreArticles = view;
        view = finder.findRequiredView(source, R.id.team_more_fixture, "field 'moreFixture'");
        target.moreFixture = view;
        view = finder.findRequiredView(source, R.id.team_more_twitter, "field 'moreTwitter'");
        target.moreTwitter = view;
        view = finder.findRequiredView(source, R.id.team_navigation_players, "field 'linkPlayers'");
        target.linkPlayers = view;
        view = finder.findRequiredView(source, R.id.team_navigation_merchandise, "field 'linkMerchandise'");
        target.linkMerchandise = view;
        view = finder.findRequiredView(source, R.id.loading, "field 'progressView'");
        target.progressView = view;
        // The three detail rows are gathered into one list in item1, item2, item3 order.
        // TeamFragment.setupDetailsLabels indexes this list by label position, so this order
        // decides which label lands in which row.
        target.txtDetailsLabel = ButterKnife.Finder.listOf(
            finder.<LinearLayout>findRequiredView(source, R.id.team_header_details_item1, "field 'txtDetailsLabel'"),
            finder.<LinearLayout>findRequiredView(source, R.id.team_header_details_item2, "field 'txtDetailsLabel'"),
            finder.<LinearLayout>findRequiredView(source, R.id.team_header_details_item3, "field 'txtDetailsLabel'"));
    }

    /**
     * Clears every field that bind set, including the detail row list, so the fragment stops
     * referencing the destroyed view hierarchy while the fragment object itself may live on.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.appBarLayout = null;
        target.headerGradient = null;
        target.headerView = null;
        target.imgHeaderTeam = null;
        target.txtHeaderTeam = null;
        target.txtHeaderCompetition = null;
        target.imgTitle = null;
        target.txtTitle = null;
        target.collapsingToolbar = null;
        target.articlesContainer = null;
        target.articlesDivider = null;
        target.recyclerArticles = null;
        target.twitterDivider = null;
        target.recyclerTwitter = null;
        target.recyclerFixture = null;
        target.headerArticles = null;
        target.headerTwitter = null;
        target.headerFixture = null;
        target.moreArticles = null;
        target.moreFixture = null;
        target.moreTwitter = null;
        target.linkPlayers = null;
        target.linkMerchandise = null;
        target.progressView = null;
        target.txtDetailsLabel = null;
    }
}
