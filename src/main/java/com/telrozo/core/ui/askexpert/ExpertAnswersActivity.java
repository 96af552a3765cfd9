/*
 * Lets the user browse expert answers one question group at a time: a drop-down list in the action
 * bar picks the group, and the chosen group fills a pager of answer pages. onCreate reads the data
 * and an optional question number from the intent, restores the group and page indexes from saved
 * state, and builds the drop-down. It then selects the saved group, which reaches changeWeek and
 * setupViewPager through the navigation listener. The simulation flag marks that first selection
 * as programmatic so a restored page index survives it, while later selections reset the page. On
 * tablets the tabs are hidden and a banner and expert header are shown instead.
 */
package com.telrozo.core.ui.askexpert;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.data.AskTheExpert;
import com.telrozo.core.data.types.AskTheExpertOld;
import com.telrozo.core.ui.BaseActivity;
import com.telrozo.core.util.ImageUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import rugby.worldcup.live.R;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Provides user ability to view all the questions and answers for all experts.
 */
public class ExpertAnswersActivity extends BaseActivity {

    /**
     * Read from the intent in onCreate and dereferenced at once, so the intent must carry it.
     */
    private AskTheExpert data;

    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.img_banner)
    ImageView imgBanner;
    @Bind(R.id.img_expert)
    ImageView imgExpert;
    @Bind(R.id.txt_expert_name)
    TextView txtExpertName;

    private ArrayAdapter<AskTheExpertOld.QuestionGroup> groupAdapter;
    private ExpertAnswersPagerAdapter pagerAdapter;

    /**
     * Position of the selected group; it defaults to 0, the first group, when there is no saved
     * state.
     */
    private int weekIndex = -1;
    /**
     * -1 means there is no page to restore, so the pager opens at page 0.
     */
    private int pageIndex = -1;
    private boolean simulation = false;
    /**
     * A one-based question number counted from the end of the group; -1 means none, and
     * setupViewPager uses it once and then clears it.
     */
    private int questionIndex = -1;

    private boolean isTablet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_expert_answers);

        ButterKnife.bind(this);

        data = getIntent().getParcelableExtra("ask_the_expert");
        questionIndex = getIntent().getIntExtra("question_number", -1);

        isTablet = getResources().getBoolean(R.bool.tablet);

        // The saved keys are the ones written in onSaveInstanceState.
        pageIndex = savedInstanceState != null ? savedInstanceState.getInt("pager_position") : -1;
        weekIndex = savedInstanceState != null ? savedInstanceState.getInt("week_index") : 0;

        setupActionBarToolbar();
        // The drop-down must exist before setSelectedNavigationItem below can select a group.
        setupSpinnerAdapter(data.getAskTheExpertOld().getQuestionGroups());

        // Mark the next selection as programmatic so the restored page index is kept
        simulation = true;
        getSupportActionBar().setSelectedNavigationItem(weekIndex);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("week_index", weekIndex);
        outState.putInt("pager_position", pageIndex);
    }

    @Override
    protected void setupActionBarToolbar() {
        super.setupActionBarToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // List mode shows groupAdapter as a drop-down, and the empty title leaves the bar to that
        // list.
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        getSupportActionBar().setTitle("");
    }

    private void setupSpinnerAdapter(ArrayList<AskTheExpertOld.QuestionGroup> questionGroups) {
        // ArrayAdapter labels each row with the group's toString value.
        groupAdapter = new ArrayAdapter<AskTheExpertOld.QuestionGroup>(getSupportActionBar().getThemedContext(),
                android.R.layout.simple_spinner_item, android.R.id.text1);
        groupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        groupAdapter.addAll(questionGroups);

        getSupportActionBar().setListNavigationCallbacks(groupAdapter, new ActionBar.OnNavigationListener() {
            @Override
            public boolean onNavigationItemSelected(int itemPosition, long itemId) {
                // Returning true marks the selection as handled.
                changeWeek(itemPosition);
                return true;
            }
        });
    }

    private void changeWeek(int position) {
        weekIndex = position;
        // A user selection drops any restored page so the new group opens at its first page; the
        // programmatic one keeps it, and the flag is then cleared so only that one selection is
        // treated this way.
        if (!simulation) pageIndex = -1;

        simulation = false;

        // Setup pager with new list adapter
        setupViewPager(groupAdapter.getItem(position));
    }

    private void setupViewPager(AskTheExpertOld.QuestionGroup group) {
        // The header expert is looked up by the group's expert id and shared by every page of the
        // group.
        AskTheExpertOld.ExpertObject expert = data.getAskTheExpertOld().getExperts().get(group.getExpertId());
        // Each group change builds a new adapter over that group's questions, with platform
        // fragments to match ExpertAnswerFragment.
        pagerAdapter = new ExpertAnswersPagerAdapter(getFragmentManager(), group.getQuestions(), expert, isTablet);
        pager.setAdapter(pagerAdapter);
        // The default page is the group's first question, the one the home screen shows as the
        // latest.
        pager.setCurrentItem(pageIndex == -1 ? 0 : pageIndex);

        setupHeader(expert);

        // A question number from the intent overrides the page chosen above: with 5 questions,
        // number 2 gives page 3 and number 5 gives page 0.
        if (questionIndex != -1) {
            pager.setCurrentItem(pagerAdapter.getCount() - questionIndex);
        }
        // Cleared so later group changes ignore the intent's question number.
        questionIndex = -1;
    }

    private void setupHeader(AskTheExpertOld.ExpertObject expert) {
        // Tablets hide the tabs and show the banner and expert header; phones show scrollable tabs
        // labelled by the adapter's page titles.
        if (isTablet) {
            tabLayout.setVisibility(View.GONE);
            setupBannerImage();
            setupExpertViews(expert);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setupWithViewPager(pager);
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setupExpertViews(AskTheExpertOld.ExpertObject expert) {
        // The name is set after the image calls, so if any of them throws, the name stays unset
        // too.
        try {
            HashMap<String, ImageUtils.ImageMetaData> expertImage = ImageUtils.parseImageMetaDataList(expert.getImage());
            String expertUrl = ImageUtils.createVersionedImageUrl(this, expertImage.get("expert-headshot"), "350x460");
            Picasso.with(this).load(expertUrl).into(imgExpert);
            txtExpertName.setText(expert.getName());
        } catch (Exception e) {
            Timber.d(e, "Can't load expert images");
        }
    }

    private void setupBannerImage() {
        // The banner is requested at 1242x480, and the headshot above at 350x460.
        String url = ImageUtils.createVersionedImageUrl(this, data.getAskTheExpertOld().getBannerImage(), "1242x480");
        Picasso.with(this).load(url).into(imgBanner);
    }

}
