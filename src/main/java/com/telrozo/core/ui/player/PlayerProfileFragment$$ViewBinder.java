/*
 * Binds PlayerProfileFragment's one feedContainer field to the R.id.feed_item_container view found
 * in source, failing with the field name if that view is missing, and sets the field back to null
 * on unbind.
 */
package com.telrozo.core.ui.player;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import rugby.worldcup.live.R;

public class PlayerProfileFragment$$ViewBinder<T extends PlayerProfileFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.feed_item_container, "field 'feedContainer'");
        target.feedContainer = finder.castView(view, R.id.feed_item_container, "field 'feedContainer'");
    }

    @Override public void unbind(T target) {
        target.feedContainer = null;
    }
}
