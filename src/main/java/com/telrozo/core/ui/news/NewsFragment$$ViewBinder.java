/*
 * Binds NewsFragment's six view fields to views from its list layout, and clears them again. bind
 * looks up each id as a required view, so a layout that lacks any of them fails in bind.
 * recyclerView and swipeLayout are cast to their field types, and the other four stay plain views.
 * unbind sets all six to null, and ButterKnife.unbind in onDestroyView calls it.
 */
package com.telrozo.core.ui.news;

import android.view.View;

import butterknife.ButterKnife;

import rugby.worldcup.live.R;

public class NewsFragment$$ViewBinder<T extends com.telrozo.core.ui.news.NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_container, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.loading, "field 'waitingView'");
    target.waitingView = view;
    view = finder.findRequiredView(source, R.id.empty_team, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.empty_message, "field 'emptyNoDataMessage'");
    target.emptyNoDataMessage = view;
    view = finder.findRequiredView(source, R.id.btnSelectTeam, "field 'btnSelectTeam'");
    target.btnSelectTeam = view;
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.swipeLayout = null;
    target.waitingView = null;
    target.emptyView = null;
    target.emptyNoDataMessage = null;
    target.btnSelectTeam = null;
  }
}
