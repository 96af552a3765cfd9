/*
 * Binds the expert image, expert name and banner views of the ask-a-question screen, and clears
 * them on unbind. All three are looked up as required, so binding fails if the layout lacks any of
 * them, unlike the optional views of the answer screens.
 */
package com.telrozo.core.ui.askexpert;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import rugby.worldcup.live.R;

public class ExpertAskQuestionActivity$$ViewBinder<T extends ExpertAskQuestionActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_expert, "field 'imgExpert'");
        target.imgExpert = finder.castView(view, R.id.img_expert, "field 'imgExpert'");
        view = finder.findRequiredView(source, R.id.txt_expert_name, "field 'txtName'");
        target.txtName = finder.castView(view, R.id.txt_expert_name, "field 'txtName'");
        view = finder.findRequiredView(source, R.id.img_banner, "field 'imgBanner'");
        target.imgBanner = finder.castView(view, R.id.img_banner, "field 'imgBanner'");
    }

    @Override
    public void unbind(T target) {
        target.imgExpert = null;
        target.txtName = null;
        target.imgBanner = null;
    }
}
