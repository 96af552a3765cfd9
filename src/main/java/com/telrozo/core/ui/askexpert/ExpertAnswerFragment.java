/*
 * Shows one expert question, with its author and answer, as one page of a pager. newInstance packs
 * the question, expert, page index and page count into the arguments. onCreateView inflates and
 * binds the layout and wraps it using a position type derived from those arguments.
 * onActivityCreated reads the tablet flag and the two parcels and fills the views. On phones the
 * page also shows the expert's name, headshot and an ad, while on tablets it shows a page-number
 * label instead; the ad view follows the fragment's pause, resume and destroy-view calls.
 */
package com.telrozo.core.ui.askexpert;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.telrozo.core.data.types.AskTheExpertOld;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.UIUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import rugby.worldcup.live.R;

import timber.log.Timber;

public class ExpertAnswerFragment extends Fragment {

    @Bind(R.id.img_expert)
    ImageView imgExpert;
    @Bind(R.id.txt_expert_question)
    TextView txtQuestion;
    @Bind(R.id.txt_expert_answer)
    TextView txtAnswer;
    @Bind(R.id.txt_expert_title)
    TextView txtExpertTitle;
    @Bind(R.id.txt_expert_question_author)
    TextView txtAuthor;
    @Bind(R.id.txt_page_number)
    TextView txtPageNumber;
    @Bind(R.id.ad)
    AdView adView;
    /**
     * Only set in onActivityCreated, which runs after onCreateView, so it is meaningful only from
     * setupViews onward.
     */
    private boolean isTablet = false;

    /**
     * i is the zero-based page index and count the number of pages; the argument keys must match
     * those read in onActivityCreated, getPositionType and getPageNumberString.
     */
    public static Fragment newInstance(AskTheExpertOld.QuestionObject question, AskTheExpertOld.ExpertObject expert, int i, int count) {
        ExpertAnswerFragment fragment = new ExpertAnswerFragment();
        Bundle b = new Bundle();
        b.putParcelable("expert_question", question);
        b.putParcelable("expert", expert);
        b.putInt("pager_position", i);
        b.putInt("pager_size", count);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expert_answer, container, false);

        // Binding happens on the inflated layout before it is wrapped, so the fields point at the
        // inner views while the wrapper becomes the fragment's view.
        ButterKnife.bind(this, view);

        return UIUtils.inflateCardViewWrapperIfTablet(container, view, null, getPositionType(), true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be read before setupViews, since it picks which optional views are filled.
        isTablet = getResources().getBoolean(R.bool.tablet);
        AskTheExpertOld.QuestionObject question = getArguments().getParcelable("expert_question");
        AskTheExpertOld.ExpertObject expert = getArguments().getParcelable("expert");
        setupViews(question, expert);
    }

    // 0 = first page, 1 = last page, 2 = any page in between
    private int getPositionType() {
        int pagerPosition = getArguments().getInt("pager_position");
        int pagerSize = getArguments().getInt("pager_size");
        // With 3 pages, index 0 gives 0, index 2 gives 1 and index 1 gives 2; with a single page,
        // index 0 is both first and last and gives 0 because the first test wins.
        return pagerPosition == 0 ? 0 : (pagerPosition == pagerSize - 1 ? 1 : 2);
    }

    private String getPageNumberString() {
        // The index is shown one-based: index 2 of 5 pages passes "3" and "5" to the page_of
        // format string.
        return (getResources().getString(R.string.page_of, String.valueOf(getArguments().getInt("pager_position") + 1), String.valueOf
                (getArguments().getInt("pager_size"))));
    }

    @Override
    public void onDestroyView() {
        // The ad is destroyed and removed from its parent while the field still holds it;
        // ButterKnife.unbind at the end then clears the field.
        if (adView != null) {
            adView.destroy();
            ViewGroup parent = (ViewGroup) adView.getParent();
            parent.removeView(adView);
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        // The ad pauses before the fragment's own pause, and onResume resumes it after the
        // fragment's resume, so the two calls mirror each other.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    private void setupViews(AskTheExpertOld.QuestionObject question, AskTheExpertOld.ExpertObject expert) {
        txtQuestion.setText(question.getQuestion());
        // The author is shown with a leading dash, for example "- Sam".
        txtAuthor.setText("- " + question.getAuthor());
        txtAnswer.setText(question.getAnswer());
        // This branch decides which optional views are used: title, headshot and ad on phones,
        // page number on tablets.
        if (!isTablet) {
            txtExpertTitle.setText(expert.getNameForAnswer());
            setupExpertImage(expert);
            setupAdView();
        } else {
            txtPageNumber.setText(getPageNumberString());
        }
    }

    private void setupExpertImage(AskTheExpertOld.ExpertObject expert) {
        // Any exception from parsing the image metadata, building the URL or starting the load is
        // logged at debug level, and the image is left unset.
        try {
            HashMap<String, ImageUtils.ImageMetaData> expertImage = ImageUtils.parseImageMetaDataList(expert.getImage());
            String expertUrl = ImageUtils.createVersionedImageUrl(getActivity(), expertImage.get("expert-headshot"), "350x460");
            Picasso.with(getActivity()).load(expertUrl).into(imgExpert);
        } catch (Exception e) {
            Timber.d(e, "Can't load expert images");
        }
    }

    private void setupAdView() {
        Bundle extras = new Bundle();
        // The request carries one key-value pair, both taken from string resources, handed to
        // AdMob as network extras.
        extras.putString(getResources().getString(R.string.ads_key_params), getString(R.string.ads_ask_the_expert));

        AdMobExtras adMobExtras = new AdMobExtras(extras);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtras(adMobExtras)
                .build();
        adView.loadAd(adRequest);
    }


}
