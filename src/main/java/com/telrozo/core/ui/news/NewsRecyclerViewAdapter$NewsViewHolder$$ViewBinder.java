/*
 * Wires a NewsViewHolder to the views of an inflated news card by resource ID, and releases them
 * again. The headline and date views are required, so a layout missing either fails during bind.
 * The article image, abstract text and source logo are optional and stay null when absent, which
 * the adapter checks before use.
 */
package com.telrozo.core.ui.news;

import android.view.View;

import butterknife.ButterKnife;

import rugby.worldcup.live.R;

public class NewsRecyclerViewAdapter$NewsViewHolder$$ViewBinder<T extends NewsRecyclerViewAdapter.NewsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.news_article_image, null);
    target.articleImageView = finder.castView(view, R.id.news_article_image, "field 'articleImageView'");
    view = finder.findOptionalView(source, R.id.txt_article, null);
    target.txtArticle = finder.castView(view, R.id.txt_article, "field 'txtArticle'");
    view = finder.findRequiredView(source, R.id.headline_text, "field 'headlineView'");
    target.headlineView = finder.castView(view, R.id.headline_text, "field 'headlineView'");
    view = finder.findRequiredView(source, R.id.date_text, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.date_text, "field 'dateView'");
    view = finder.findOptionalView(source, R.id.img_news_source, null);
    target.imgSource = finder.castView(view, R.id.img_news_source, "field 'imgSource'");
  }

  /**
   * Clears every bound field so the holder stops referencing the card's views.
   */
  @Override public void unbind(T target) {
    target.articleImageView = null;
    target.txtArticle = null;
    target.headlineView = null;
    target.dateView = null;
    target.imgSource = null;
  }
}
