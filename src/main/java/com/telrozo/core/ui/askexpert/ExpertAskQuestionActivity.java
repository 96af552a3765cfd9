/*
 * Shows the chosen expert's headshot and name with a banner, and sends the form's name, email,
 * location and question to ExpertAskQuestionService when the submit menu item is picked. The
 * activity listens on the default EventBus only between onResume and onPause, and learns the
 * outcome from the submit and failed events delivered on the main thread. The sentRequest flag
 * links the two sides: starting the service sets it, and either event clears it. One toast field
 * is reused, so each new message cancels the one before it. A Flurry session spans onStart to
 * onStop.
 */
package com.telrozo.core.ui.askexpert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.telrozo.core.data.AskTheExpert;
import com.telrozo.core.data.types.AskTheExpertOld;
import com.telrozo.core.event.ExpertAskQuestionFailedEvent;
import com.telrozo.core.event.ExpertAskQuestionSubmitEvent;
import com.telrozo.core.service.ExpertAskQuestionService;
import com.telrozo.core.ui.BaseActivity;
import com.telrozo.core.util.ImageUtils;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import rugby.worldcup.live.R;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Lets the user submit a question to an expert.
 */
public class ExpertAskQuestionActivity extends BaseActivity {

    /**
     * The last toast shown, cancelled before each new one and in onPause.
     */
    private Toast toast;

    @Bind(R.id.img_expert)
    ImageView imgExpert;
    @Bind(R.id.txt_expert_name)
    TextView txtName;
    @Bind(R.id.img_banner)
    ImageView imgBanner;

    private AskTheExpert askTheExpert;
    /**
     * May be null; the screen then shows "Unknown" and submits expert id "0".
     */
    private AskTheExpertOld.ExpertObject nextExpert;
    /**
     * Blocks repeat submissions while one is under way: taps then show "Already Submitted". The
     * success and failure events clear it.
     */
    private boolean sentRequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.activity_expert_ask_question);

        ButterKnife.bind(this);
        setupActionBarToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(R.string.ask_the_expert);

        // Either extra may be absent; setupViews then returns early if the expert data or its
        // old-format part is missing, leaving the views empty.
        askTheExpert = getIntent().getParcelableExtra("ask_the_expert");
        nextExpert = getIntent().getParcelableExtra("expert");

        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribed only while resumed, so events posted while paused do not reach this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        // A pending toast is cancelled so it does not stay on screen after the activity pauses.
        if (toast != null) {
            toast.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The session opened here is closed by onEndSession in onStop.
        FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_key));
        FlurryAgent.setLogEnabled(true);

        // The event name is prefixed with the year string resource.
        FlurryAgent.logEvent(getResources().getString(R.string.year) + "-Ask-The-Experts-Ask-A-Question-Dialog");
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    private void setupViews() {
        if (askTheExpert == null || askTheExpert.getAskTheExpertOld() == null) {
            return;
        }

        // The name is set outside the try, so it still shows when the headshot fails.
        if (nextExpert != null) {
            try {
                HashMap<String, ImageUtils.ImageMetaData> expertImage = ImageUtils.parseImageMetaDataList(nextExpert.getImage());
                String expertUrl = ImageUtils.createVersionedImageUrl(this, expertImage.get("expert-headshot"), "350x460");
                Picasso.with(this).load(expertUrl).into(imgExpert);
            } catch (Exception e) {
                Timber.d(e, "Can't load expert images");
            }
            txtName.setText(nextExpert.getName());
        } else {
            txtName.setText("Unknown");
        }

        setupBanner(askTheExpert.getAskTheExpertOld().getBannerImage());
    }

    private void setupBanner(String bannerImage) {
        String url = ImageUtils.createVersionedImageUrl(this, bannerImage, "1242x480");
        Picasso.with(this).load(url).into(imgBanner);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ask_question, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_submit) {
            onClickSubmitQuestion();
        }
        return super.onOptionsItemSelected(item);
    }

    public void onClickSubmitQuestion() {
        // The form fields are read by id when submitting and sent as typed, so an empty field
        // sends an empty string.
        String name = ((EditText) findViewById(R.id.enter_name)).getText().toString();
        String email = ((EditText) findViewById(R.id.enter_email)).getText().toString();
        String location = ((EditText) findViewById(R.id.enter_loaction)).getText().toString();
        String question = ((EditText) findViewById(R.id.enter_question)).getText().toString();
        // The expert id is sent as a string: "0" without an expert, or for example "7" for expert
        // id 7.
        String expert = "0";
        if (nextExpert != null) {
            expert = "" + nextExpert.getExpertID();
        }
        startRemoteFetch(name, email, location, question, expert);
    }

    private void startRemoteFetch(String name, String email, String location, String question, String expert) {
        // While a submission is under way, further taps only show a toast and start no second
        // service call.
        if (sentRequest) {
            makeToast("Already Submitted");
            return;
        }

        Intent askQuestionService = new Intent(this, ExpertAskQuestionService.class);
        askQuestionService.putExtra("expert_name", name);
        askQuestionService.putExtra("expert_email", email);
        askQuestionService.putExtra("expert_location", location);
        askQuestionService.putExtra("expert_question", question);
        askQuestionService.putExtra("expert_id", expert);

        startService(askQuestionService);
        makeToast("Submitting");
        // Set only after the service starts; ExpertAskQuestionSubmitEvent and
        // ExpertAskQuestionFailedEvent clear it.
        sentRequest = true;
    }

    public void makeToast(String message) {
        if (toast != null) {
            toast.cancel();
        }

        Context context = getApplicationContext();
        int duration = Toast.LENGTH_SHORT;

        toast = Toast.makeText(context, message, duration);
        toast.show();
    }

    public void onEventMainThread(ExpertAskQuestionSubmitEvent e) {
        makeToast("Submission Successfull");

        // The close waits one second on a separate thread, so the main thread stays free while the
        // success toast shows.
        Thread waitToClose = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    finish();
                } catch (Exception e) {
                    Timber.e(e, "");
                }
            }
        };
        // Cleared before the delayed close, so the screen accepts a new submission until it
        // finishes.
        sentRequest = false;
        waitToClose.start();
    }

    public void onEventMainThread(ExpertAskQuestionFailedEvent e) {
        // Cleared so the question can be submitted again.
        sentRequest = false;
        makeToast("Submission Failed");
    }
}
