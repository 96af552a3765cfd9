/*
 * Looks up the views of an answer page in the inflated layout, stores them in the fragment's
 * fields, and clears those fields again on unbind. The question, answer and author views are
 * looked up as required, so binding fails if the layout lacks any of them. The expert image,
 * title, page number and ad are optional and may be left null, which is why the fragment checks
 * adView for null and touches the title only on phones and the page number only on tablets.
 */
package com.telrozo.core.ui.askexpert;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;

import rugby.worldcup.live.R;

public class ExpertAnswerFragment$$ViewBinder<T extends ExpertAnswerFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Optional lookups pass no description and give null when the id is absent, and castView
        // passes that null on to the field.
        view = finder.findOptionalView(source, R.id.img_expert, null);
        target.imgExpert = finder.castView(view, R.id.img_expert, "field 'imgExpert'");
        view = finder.findRequiredView(source, R.id.txt_expert_question, "field 'txtQuestion'");
        target.txtQuestion = finder.castView(view, R.id.txt_expert_question, "field 'txtQuestion'");
        view = finder.findRequiredView(source, R.id.txt_expert_answer, "field 'txtAnswer'");
        target.txtAnswer = finder.castView(view, R.id.txt_expert_answer, "field 'txtAnswer'");
        view = finder.findOptionalView(source, R.id.txt_expert_title, null);
        target.txtExpertTitle = finder.castView(view, R.id.txt_expert_title, "field 'txtExpertTitle'");
        view = finder.findRequiredView(source, R.id.txt_expert_question_author, "field 'txtAuthor'");
        target.txtAuthor = finder.castView(view, R.id.txt_expert_question_author, "field 'txtAuthor'");
        view = finder.findOptionalView(source, R.id.txt_page_number, null);
        target.txtPageNumber = finder.castView(view, R.id.txt_page_number, "field 'txtPageNumber'");
        view = finder.findOptionalView(source, R.id.ad, null);
        target.adView = finder.castView(view, R.id.ad, "field 'adView'");
    }

    @Override
    public void unbind(T target) {
        // Every bound field is set back to null so the fragment keeps no views once
        // ButterKnife.unbind runs in its onDestroyView.
        target.imgExpert = null;
        target.txtQuestion = null;
        target.txtAnswer = null;
        target.txtExpertTitle = null;
        target.txtAuthor = null;
        target.txtPageNumber = null;
        target.adView = null;
    }
}
