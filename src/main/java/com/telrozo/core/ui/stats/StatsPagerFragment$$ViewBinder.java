/*
 * Binds the pager fragment's single ViewPager field to the view with id pager, failing if that id
 * is absent or of another type, and clears the field on unbind.
 */
package com.telrozo.core.ui.stats;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import rugby.worldcup.live.R;

// Generated code from Butter Knife. Do not modify!
public class StatsPagerFragment$$ViewBinder<T extends com.telrozo.core.ui.stats.StatsPagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (ViewPager) finder.castView(view, R.id.pager, "field 'pager'");
  }

  @Override public void unbind(T target) {
    target.pager = null;
  }
}
