/*
 * Supplies one answer page per question in a group; each page is built by
 * ExpertAnswerFragment.newInstance with its index and the total count. On tablets each page takes
 * half the pager's width, so two answers sit side by side. Page titles are one-based: position 0
 * is titled "question 1".
 */
package com.telrozo.core.ui.askexpert;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.telrozo.core.data.types.AskTheExpertOld;

import java.util.ArrayList;

public class ExpertAnswersPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<AskTheExpertOld.QuestionObject> questions;
    private final AskTheExpertOld.ExpertObject expert;
    private boolean isTablet = false;

    public ExpertAnswersPagerAdapter(FragmentManager fragmentManager, ArrayList<AskTheExpertOld.QuestionObject> questions,
                                     AskTheExpertOld.ExpertObject expert, boolean isTablet) {
        super(fragmentManager);
        // The list given is stored as is, so getCount and getItem read that same list.
        this.questions = questions;
        this.expert = expert;
        this.isTablet = isTablet;
    }

    @Override
    public float getPageWidth(int position) {
        return isTablet ? 0.5f : 1f;
    }

    @Override
    public Fragment getItem(int i) {
        return ExpertAnswerFragment.newInstance(questions.get(i), expert, i, getCount());

    }


    @Override
    public int getCount() {
        return questions.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return "question " + (position +1);
    }

}
