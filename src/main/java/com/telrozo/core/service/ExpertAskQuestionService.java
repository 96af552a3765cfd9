/*
 * Runs on the IntentService worker thread. onHandleIntent copies five string extras into a JSON
 * body, POSTs it as UTF-8 and checks the response code. The success event is posted only after a
 * 200 response. Any exception on the way, whether a JSON error, a refused connection or another
 * status, is logged and turned into the failure event, so each run ends with an event.
 */
package com.telrozo.core.service;

import android.app.IntentService;
import android.content.Intent;

import com.telrozo.core.event.ExpertAskQuestionFailedEvent;
import com.telrozo.core.event.ExpertAskQuestionSubmitEvent;

import de.greenrobot.event.EventBus;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import rugby.worldcup.live.R;

import timber.log.Timber;

/**
 * Sends a question for the experts, as JSON, to <feed_url>ask-the-expert/question.json, then posts
 * ExpertAskQuestionSubmitEvent, or ExpertAskQuestionFailedEvent when the server can't take it.
 */
public class ExpertAskQuestionService extends IntentService {

    public ExpertAskQuestionService() {
        super(ExpertAskQuestionService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            JSONObject question = new JSONObject();
            // A missing extra gives null, and JSONObject.put with a null value removes the key, so
            // that field is left out of the body.
            question.put("name", intent.getStringExtra("expert_name"));
            question.put("email", intent.getStringExtra("expert_email"));
            question.put("location", intent.getStringExtra("expert_location"));
            question.put("question", intent.getStringExtra("expert_question"));
            question.put("expertID", intent.getStringExtra("expert_id"));

            HttpURLConnection connection = (HttpURLConnection) new URL(getString(R.string.feed_url)
                    + "ask-the-expert/question.json").openConnection();
            try {
                connection.setRequestMethod("POST");
                // setDoOutput has to be set before getOutputStream opens the request body.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(question.toString().getBytes("UTF-8"));
                out.close();

                int code = connection.getResponseCode();
                // Only exactly 200 counts as success; for example, 201 or 204 also goes to the
                // failure event.
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new Exception("Server answered " + code);
                }
            } finally {
                connection.disconnect();
            }
            // Reached only after a 200 response, once the connection has been released.
            EventBus.getDefault().post(new ExpertAskQuestionSubmitEvent());
        } catch (Exception e) {
            Timber.e(e, "Can't submit the question");
            EventBus.getDefault().post(new ExpertAskQuestionFailedEvent());
        }
    }
}
