/*
 * Wires a YoutubeViewHolder to its video card's thumbnail, heading and date views, all required so
 * a layout missing any of them fails during bind, and nulls the three fields again on unbind.
 */
package com.telrozo.core.ui.news;

import android.view.View;

import butterknife.ButterKnife;

import rugby.worldcup.live.R;

public class NewsRecyclerViewAdapter$YoutubeViewHolder$$ViewBinder<T extends NewsRecyclerViewAdapter.YoutubeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.youtube_image, "field 'thumbnailView'");
    target.thumbnailView = finder.castView(view, R.id.youtube_image, "field 'thumbnailView'");
    view = finder.findRequiredView(source, R.id.youtube_heading, "field 'headlineView'");
    target.headlineView = finder.castView(view, R.id.youtube_heading, "field 'headlineView'");
    view = finder.findRequiredView(source, R.id.youtube_date, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.youtube_date, "field 'dateView'");
  }

  @Override public void unbind(T target) {
    target.thumbnailView = null;
    target.headlineView = null;
    target.dateView = null;
  }
}
