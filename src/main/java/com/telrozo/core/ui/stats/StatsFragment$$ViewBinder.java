/*
 * Wires StatsFragment's views after inflation. bind looks up the list and the empty-state view by
 * id and stores them in the fragment's fields, failing if either id is missing. unbind clears both
 * fields so the fragment drops its view references.
 */
package com.telrozo.core.ui.stats;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import rugby.worldcup.live.R;

// Generated code from Butter Knife. Do not modify!
public class StatsFragment$$ViewBinder<T extends com.telrozo.core.ui.stats.StatsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    // castView checks that the found view really is a RecyclerView, reporting the quoted field
    // name if not.
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, android.R.id.empty, "field 'emptyView'");
    target.emptyView = view;
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.emptyView = null;
  }
}
