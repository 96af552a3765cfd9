/*
 * Wires a TwitterViewHolder to its card's views by resource ID, and releases them on unbind. The
 * thumbnail, tweet text, name, sub-name and date views are required, so a layout lacking any of
 * them fails during bind. The media image and source logo are optional and left null when absent,
 * which lets one holder type serve layouts with or without those two views.
 */
package com.telrozo.core.ui.news;

import android.view.View;

import butterknife.ButterKnife;

import rugby.worldcup.live.R;

public class NewsRecyclerViewAdapter$TwitterViewHolder$$ViewBinder<T extends NewsRecyclerViewAdapter.TwitterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.twitter_image, "field 'twitterThumbnailView'");
    target.twitterThumbnailView = finder.castView(view, R.id.twitter_image, "field 'twitterThumbnailView'");
    view = finder.findRequiredView(source, R.id.twitter_text, "field 'headlineView'");
    target.headlineView = finder.castView(view, R.id.twitter_text, "field 'headlineView'");
    view = finder.findRequiredView(source, R.id.twitter_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.twitter_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.twitter_subname, "field 'subNameView'");
    target.subNameView = finder.castView(view, R.id.twitter_subname, "field 'subNameView'");
    view = finder.findRequiredView(source, R.id.twitter_date, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.twitter_date, "field 'dateView'");
    view = finder.findOptionalView(source, R.id.media_image_view, null);
    target.mediaImageView = finder.castView(view, R.id.media_image_view, "field 'mediaImageView'");
    view = finder.findOptionalView(source, R.id.img_news_source, null);
    target.imgSource = finder.castView(view, R.id.img_news_source, "field 'imgSource'");
  }

  /**
   * Nulls all seven fields, dropping the holder's references to the card's views.
   */
  @Override public void unbind(T target) {
    target.twitterThumbnailView = null;
    target.headlineView = null;
    target.nameView = null;
    target.subNameView = null;
    target.dateView = null;
    target.mediaImageView = null;
    target.imgSource = null;
  }
}
