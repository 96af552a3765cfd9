/*
 * Binds the pager field of a NewsPagerFragment to the view with id pager under the given source,
 * failing through the finder if it is absent, and clears it on unbind.
 */
package com.telrozo.core.ui.news;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import rugby.worldcup.live.R;

public class NewsPagerFragment$$ViewBinder<T extends NewsPagerFragment> implements ButterKnife.ViewBinder<T>
{
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
		target.pager = finder.castView(view, R.id.pager, "field 'pager'");
	}

	@Override public void unbind(T target)
	{
		target.pager = null;
	}
}
