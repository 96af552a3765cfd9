/*
 * Splash screen shown at launch. It loads an optional ad image from saved settings, starts push,
 * analytics and a Flurry session, and starts the settings and competition sync services. It
 * listens on the default EventBus between onCreate and onDestroy: a loaded-settings event reloads
 * the ad image, and a loaded-competition event starts the dictionary load task.
 */
package com.telrozo.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;
import com.parse.ParseAnalytics;
import com.parse.PushService;
import com.telrozo.core.event.CompetitionLoadedEvent;
import com.telrozo.core.event.SettingsLoadedEvent;
import com.telrozo.core.service.CompetitionSyncService;
import com.telrozo.core.service.SettingsSyncService;
import com.telrozo.core.task.DictionaryLoadTask;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.SettingsManager;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import rugby.worldcup.live.R;

public class SplashActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sm_splash_screen);
        setupAdView();
        
        PushService.startServiceIfRequired(getApplicationContext());
        ParseAnalytics.trackAppOpened(getIntent());
        
        // Registered here and unregistered in onDestroy, so sync events reach this activity for
        // its whole lifetime.
        EventBus.getDefault().register(this);

        // start services
        startService(new Intent(getApplicationContext(), SettingsSyncService.class));
        startService(new Intent(getApplicationContext(), CompetitionSyncService.class));

        // hide app icon on splash screen if specified
    	if (!getResources().getBoolean(R.bool.show_logo_on_splash)) {
    		findViewById(R.id.sm_logo).setVisibility(View.GONE);
    	}
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The session is paired with onEndSession in onStop; the launch event name is the year
        // string followed by "-App-Launch".
        FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_key));
        FlurryAgent.setLogEnabled(true);
        FlurryAgent.logEvent(getResources().getString(R.string.year) + "-App-Launch");
    }

    @Override
    public void onStop() {
       super.onStop();
       FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setupAdView() {
        // Nothing is loaded when no splash image is stored, so on a first launch the ad appears
        // only after settings sync reruns this method.
        String ad = SettingsManager.getSplashImage(this);

        if (!TextUtils.isEmpty(ad)) {
            ImageView adImageView = (ImageView) findViewById(R.id.splash_ad);
            // Asks for the 640x300 variant of the image and lets Picasso load it asynchronously
            // into the ad view.
            String url = ImageUtils.createVersionedImageUrl(this, ad, "640x300");
            Picasso.with(this).load(url).into(adImageView);
        }
    }

    /**
     * Runs on the main thread; passes this activity to the dictionary load task once competition
     * data has been loaded.
     */
    public void onEventMainThread(CompetitionLoadedEvent event) {
        new DictionaryLoadTask().execute(this);
    }

    /**
     * Reloads the ad with the freshly synced splash image setting.
     */
    public void onEventMainThread(SettingsLoadedEvent event) {
        setupAdView();
    }
}
