/*
 * Binds the fragment's sponsor image and field layout from the source view, failing when either id
 * is missing, and sets both fields back to null on unbind.
 */
package com.telrozo.core.ui.match;

import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import rugby.worldcup.live.R;

public class MatchLineUpsFieldFragment$$ViewBinder<T extends MatchLineUpsFieldFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails on a missing id, and castView casts the found view to the field's
   * declared type, ImageView or AbsoluteLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lineups_sponsor, "field 'imgSponsor'");
    target.imgSponsor = finder.castView(view, R.id.lineups_sponsor, "field 'imgSponsor'");
    view = finder.findRequiredView(source, R.id.field_layout, "field 'fieldLayout'");
    target.fieldLayout = finder.castView(view, R.id.field_layout, "field 'fieldLayout'");
  }

  @Override public void unbind(T target) {
    target.imgSponsor = null;
    target.fieldLayout = null;
  }
}
