/*
 * Shows the expert home screen: the current expert with the newest question, the next expert, a
 * meet-the-team tile, a banner and, on tablets, three recent question rows. onCreateView inflates
 * and binds the views and attaches click listeners. onActivityCreated starts
 * AskTheExpertSyncService and loader 14, whose callback stores the loaded AskTheExpert in
 * expertData and fills the views through setupViews. onClick reads expertData to open the answers,
 * ask-question or team screen. onDestroyView destroys the loader before unbinding, so no load
 * result reaches views that are gone.
 */
package com.telrozo.core.ui.askexpert;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.telrozo.core.data.AskTheExpert;
import com.telrozo.core.data.types.AskTheExpertOld;
import com.telrozo.core.service.AskTheExpertSyncService;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.SideMenuFragment;
import com.telrozo.core.util.ImageUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import rugby.worldcup.live.R;

import timber.log.Timber;

public class ExpertHomeFragment extends Fragment implements View.OnClickListener, SideMenuFragment {

	@Bind(R.id.expert_latest)
	View expertLatestView;

	@Bind(R.id.img_expert_latest)
	ImageView imgExpertLatest;

	@Bind(R.id.txt_expert_latest_title)
	TextView txtExpertLatestTitle;

	@Bind(R.id.txt_expert_latest_name)
	TextView txtExpertLatestName;

	@Bind(R.id.txt_expert_latest_question)
	TextView txtExpertLatestQuestion;

	@Bind(R.id.txt_expert_latest_link)
	TextView txtExpertLatestLink;

	@Bind(R.id.expert_next)
	View expertNextView;

	@Bind(R.id.img_expert_next)
	ImageView imgExpertNext;

	@Bind(R.id.txt_expert_next_name)
	TextView txtExpertNextName;

	@Bind(R.id.txt_expert_next_title)
	TextView txtExpertNextTitle;

	@Bind(R.id.txt_expert_next_text)
	TextView txtExpertNextText;

	@Bind(R.id.expert_team)
	View expertTeamView;

	@Bind(R.id.img_expert_team)
	ImageView imgExpertTeam;

	@Bind(R.id.img_banner)
	ImageView imgBanner;

	@Bind(R.id.txt_expert_team_text)
	TextView txtExpertTeamText;

	/**
	 * Bound only when the layout has these ids; setupQuestionsListItems touches the three rows
	 * only when isTablet is true.
	 */
	@Nullable
	@Bind(R.id.txt_question1)
	TextView txtQuestion1;

	@Nullable
	@Bind(R.id.txt_question2)
	TextView txtQuestion2;

	@Nullable
	@Bind(R.id.txt_question3)
	TextView txtQuestion3;

	/**
	 * Last loaded row whose JSON was non-empty; null until the first such load, and both onClick
	 * and setupViews check for that.
	 */
	private AskTheExpert expertData;
	/**
	 * Read from R.bool.tablet in onActivityCreated; it selects the link text, the next-expert
	 * headshot variant and whether the question rows are filled.
	 */
	private boolean isTablet = false;


	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_expert_home, container, false);
		ButterKnife.bind(this, view);

		expertLatestView.setOnClickListener(this);
		expertNextView.setOnClickListener(this);
		expertTeamView.setOnClickListener(this);
		// The link text gets the same listener as the latest tile, and onClick sends both to the
		// answers screen with no question number.
		txtExpertLatestLink.setOnClickListener(this);

		return view;
	}

	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The event name is the R.string.year text followed by a fixed suffix.
		FlurryAgent.logEvent(getResources().getString(R.string.year)+"-Ask-The-Expert-Home");
        isTablet = getResources().getBoolean(R.bool.tablet);
        setupActionBarMode();

		// Show latest data
		getActivity().startService(new Intent(getActivity(), AskTheExpertSyncService.class));
		// The loader lives in the activity's loader manager, not the fragment's, so it outlives
		// this view; onDestroyView destroys id 14 explicitly, and initLoader here creates it again
		// for the new view.
		getActivity().getSupportLoaderManager().initLoader(14, null, new ExpertCursorLoaderCallback());

		((HomeActivity)getActivity()).hideTabLayout();
	}

	/**
	 * Casts the host to AppCompatActivity and assumes it has a support action bar.
	 */
	@Override public void setupActionBarMode() {
		ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setTitle(R.string.ask_the_expert);
	}

	/**
	 * Clears the bound view fields so the fragment holds no reference to the destroyed view
	 * hierarchy, and destroys loader 14, which would otherwise fill those fields; onActivityCreated
	 * starts it again with the next view.
	 */
	@Override public void onDestroyView() {
		super.onDestroyView();
		getActivity().getSupportLoaderManager().destroyLoader(14);
		ButterKnife.unbind(this);
	}

	/**
	 * Inner class, so its callbacks write straight into the fragment's expertData and bound views.
	 */
	class ExpertCursorLoaderCallback implements LoaderManager.LoaderCallbacks<AskTheExpert> {

		@Override
		public Loader<AskTheExpert> onCreateLoader(int id, Bundle args) {
			// Queries the whole CONTENT_URI and turns the cursor into one AskTheExpert through
			// WRAP_CURSOR.
			return CursorLoaderBuilder
					.forUri(AskTheExpert.Db.CONTENT_URI)
					.transform(AskTheExpert.WRAP_CURSOR)
					.build(getActivity());
		}

		@Override
		public void onLoadFinished(Loader<AskTheExpert> loader, AskTheExpert data) {
			// A result with empty JSON is ignored, leaving the previous expertData and view
			// contents in place.
			if (!TextUtils.isEmpty(data.getJson())) {
				expertData = data;
				setupViews();
			}
		}

		/**
		 * Nothing to release here; expertData keeps the last delivered object.
		 */
		@Override
		public void onLoaderReset(Loader<AskTheExpert> loader) {
		}
	}

	/**
	 * The tablet question rows pass numbers in reverse order. Row 1 shows the third-from-last
	 * question and passes 3, and row 3 shows the last question and passes 1. Taps before the data
	 * has loaded do nothing.
	 */
	@Override public void onClick(View v) {
		if (expertData == null)
			return;
		switch (v.getId()) {
			case R.id.expert_latest:
			case R.id.txt_expert_latest_link:
				startAnswersActivity();
				break;

			case R.id.expert_next:
				startAskQuestionActivity();
				break;

			case R.id.expert_team:
				startExpertTeamActivity();
				break;

			case R.id.txt_question1:
				startAnswersActivity(3);
				break;

			case R.id.txt_question2:
				startAnswersActivity(2);
				break;

			case R.id.txt_question3:
				startAnswersActivity(1);
				break;

			default:
				break;
		}
	}

	/**
	 * Hands the expert list and banner image to ExpertTeamActivity under the keys "experts_list"
	 * and "image_banner".
	 */
	private void startExpertTeamActivity() {
		Intent intent = new Intent(getActivity(), ExpertTeamActivity.class);
		intent.putParcelableArrayListExtra("experts_list", expertData.getAskTheExpertOld().getExpertsArray());
		intent.putExtra("image_banner", expertData.getAskTheExpertOld().getBannerImage());
		startActivity(intent);
	}

	/**
	 * Started from the activity with an intent built on the application context.
	 */
	private void startAskQuestionActivity() {
		Intent intent = new Intent(getActivity().getApplicationContext(), ExpertAskQuestionActivity.class);

		// Pass on whole DB object
		intent.putExtra("ask_the_expert", expertData);

		// The next expert is looked up in getExperts() by its id; with no next id the "expert"
		// extra is left out and only the whole object travels.
		Integer nextExpertId = expertData.getAskTheExpertOld().getNextExpertId();
		if (nextExpertId != null)
			intent.putExtra("expert", expertData.getAskTheExpertOld().getExperts().get(nextExpertId));

		getActivity().startActivity(intent);
	}

	private void startAnswersActivity() {
		startAnswersActivity(-1);
	}

	/**
	 * Sends the whole object plus "question_number", which is -1 for the tile and link and 1 to 3
	 * for the tablet rows.
	 */
	private void startAnswersActivity(int questionNumber) {
		Intent intent = new Intent(getActivity(), ExpertAnswersActivity.class);
		// Pass on whole DB object
		intent.putExtra("ask_the_expert", expertData);
		// -1 when no specific question was picked
		intent.putExtra("question_number", questionNumber);
		startActivity(intent);
	}

	/**
	 * Returns early if the fragment is detached or no data has loaded yet.
	 */
	private void setupViews() {
		if (getActivity() == null || expertData == null)
			return;

		AskTheExpertOld data = expertData.getAskTheExpertOld();
		if (data == null)
			return;

		txtExpertLatestTitle.setText(data.getCurrentExpertHeading());
		txtExpertLatestName.setText(data.getCurrentExpertName());
		// The newest question is the first question of the first group; if either list is empty
		// the question text keeps its previous value.
		if (data.getQuestionGroups().size() > 0 && data.getQuestionGroups().get(0).getQuestions().size() > 0) {
			AskTheExpertOld.QuestionObject question = data.getQuestionGroups().get(0).getQuestions().get(0);
			txtExpertLatestQuestion.setText(question.getQuestion());
		}
		// On phones the link names only the first whitespace-separated word of the current
		// expert's name, so "A B" gives "A"; the name must hold at least one non-blank token.
		txtExpertLatestLink.setText(isTablet ? getString(R.string.see_all_questions) :
                getString(R.string.see_expert_answers, new StringTokenizer(data.getCurrentExpertName()).nextToken()));
		txtExpertNextName.setText(data.getNextExpertName());
		txtExpertNextTitle.setText(data.getNextExpertHeading());
		txtExpertTeamText.setText(data.getMeetTheTeamText());

		setupExpertImages(data);
        setupQuestionsListItems(data);

        setupBannerImage(data.getBannerImage());
    }

    /**
     * Tablet only: shows the last three questions of the first group. With five questions, rows 1
     * to 3 show indexes 2, 3 and 4. With fewer than three, or no group, the rows without a question
     * are left unchanged.
     */
    private void setupQuestionsListItems(AskTheExpertOld data) {
        if (isTablet && data.getQuestionGroups().size() > 0) {
            ArrayList<AskTheExpertOld.QuestionObject> questions = data.getQuestionGroups().get(0).getQuestions();
            int size = questions.size();
            if (size > 2) txtQuestion1.setText(questions.get(size - 3).getQuestion());
            if (size > 1) txtQuestion2.setText(questions.get(size - 2).getQuestion());
            if (size > 0) txtQuestion3.setText(questions.get(size - 1).getQuestion());

            // Listeners are set only on tablets, so the question-row cases in onClick are reached
            // only there.
            txtQuestion1.setOnClickListener(this);
            txtQuestion2.setOnClickListener(this);
            txtQuestion3.setOnClickListener(this);
        }
    }

    /**
     * Requests the banner at 1242x480, the same size the team list uses for its header.
     */
    private void setupBannerImage(String bannerImage) {
		String url = ImageUtils.createVersionedImageUrl(getActivity(), bannerImage, "1242x480");
		Picasso.with(getActivity())
				.load(url)
				.into(imgBanner);
	}

	/**
	 * Builds versioned URLs for the current headshot, the next headshot and the team image, then
	 * hands each to Picasso.
	 */
	private void setupExpertImages(AskTheExpertOld data) {
		try {
			HashMap<String, ImageUtils.ImageMetaData> headshotsCurrent =
					ImageUtils.parseImageMetaDataList(data.getExperts().get(data.getCurrentExpertId()).getImage());
			// Without a next expert id there is no next headshot to load.
			HashMap<String, ImageUtils.ImageMetaData> headshotsNext = data.getNextExpertId() == null
					? new HashMap<String, ImageUtils.ImageMetaData>()
					: ImageUtils.parseImageMetaDataList(data.getExperts().get(data.getNextExpertId()).getImage());

			// The current expert's id must exist in getExperts(); otherwise the catch below logs
			// and no image on this screen loads.
			String expertCurrentUrl = ImageUtils.createVersionedImageUrl(getActivity(), headshotsCurrent.get("expert-headshot"), "350x460");
			// Tablets show the full "expert-headshot" at 350x460 and phones
			// "expert-headshot-small" at 120x120. With no next expert, headshotsNext is empty and
			// the lookup passes null.
			String expertNextUrl = ImageUtils.createVersionedImageUrl(getActivity(),
                    headshotsNext.get(isTablet ? "expert-headshot" : "expert-headshot-small"),
                    isTablet ? "350x460" : "120x120");

			String teamUrl = ImageUtils.createVersionedImageUrl(getActivity(), data.getMeetTheTeamImage(), "224x120");

			Picasso.with(getActivity())
					.load(expertCurrentUrl)
					.into(imgExpertLatest);
			Picasso.with(getActivity())
					.load(expertNextUrl)
					.into(imgExpertNext);
			Picasso.with(getActivity())
					.load(teamUrl)
					.into(imgExpertTeam);

		} catch (Exception e) {
			Timber.d(e, "Can't load expert images");
		}
	}

}
