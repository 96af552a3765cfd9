/*
 * Binds the activity's pager, tabs, banner, expert image and expert name views from its content
 * view, and clears them again on unbind. The pager and tabs are required, so binding fails without
 * them. The banner, expert image and name are optional and may stay null; the activity touches
 * them only on tablets.
 */
package com.telrozo.core.ui.askexpert;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import rugby.worldcup.live.R;

public class ExpertAnswersActivity$$ViewBinder<T extends ExpertAnswersActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = finder.castView(view, R.id.pager, "field 'pager'");
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
        // An optional lookup passes no description and leaves the field null when the layout has
        // no such id.
        view = finder.findOptionalView(source, R.id.img_banner, null);
        target.imgBanner = finder.castView(view, R.id.img_banner, "field 'imgBanner'");
        view = finder.findOptionalView(source, R.id.img_expert, null);
        target.imgExpert = finder.castView(view, R.id.img_expert, "field 'imgExpert'");
        view = finder.findOptionalView(source, R.id.txt_expert_name, null);
        target.txtExpertName = finder.castView(view, R.id.txt_expert_name, "field 'txtExpertName'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field so no views stay referenced after unbinding.
        target.pager = null;
        target.tabLayout = null;
        target.imgBanner = null;
        target.imgExpert = null;
        target.txtExpertName = null;
    }
}
