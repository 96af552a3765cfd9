/*
 * Application subclass that, at process start, sets up crash logging, the default font, the news
 * sync services, Parse, an image cache and screen metrics, and keeps app-wide state in static
 * fields. Settings are copied from SettingsManager into static fields once in onCreate, and the
 * static setters write both SettingsManager and the field. Team and player maps live on the
 * instance and are filled through setTeams and setPlayers. Quick-score refreshes run on a Timer
 * whose task starts QuickScoresSyncService on each unpaused run and cancels itself after two
 * paused runs in a row.
 */
package com.telrozo.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.support.v4.util.LruCache;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.crashlytics.android.Crashlytics;
import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseUser;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.service.NewsPlayerSyncService;
import com.telrozo.core.service.NewsSyncService;
import com.telrozo.core.service.NewsTeamSyncService;
import com.telrozo.core.service.NewsVideoSyncService;
import com.telrozo.core.service.QuickScoresSyncService;
import com.telrozo.core.task.DictionaryLoadTask;
import com.telrozo.core.util.SettingsManager;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import rugby.worldcup.live.R;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

@SuppressWarnings("deprecation")
public class SMApplicationCore extends MultiDexApplication {
    /**
     * Copied from DisplayMetrics in initMetrics; they read as zero or null until onCreate has run.
     */
    private static float density;
    private static int screenWidth;
    private static int screenHeight;
    private static DisplayMetrics displayMetrics;
    /**
     * Assigned in onCreate after the settings load; getInstance returns null before that, and
     * UpdateQuickScoresTimerTask.run calls getInstance.
     */
    private static SMApplicationCore instance;
    /**
     * Holds drawables by string key; its capacity and entry sizes are both in kilobytes, as set up
     * in setupImageCache.
     */
    private static LruCache<String,BitmapDrawable> imageCache;


    /**
     * Keyed by id and null until the setters run; the lookups below return null in that case.
     */
    private HashMap<String,Team> teams;
    private HashMap<String,Player> players;

    /* This boolean flag indicates that the home and away team objects should be swapped before displaying to the user.
     */
    private boolean isFlipHomeAwayTeams = false;


    /**
     * Cached copies of persisted settings, loaded in onCreate and kept in step by the static
     * setters below.
     */
    private static String myTeamId;
    private static String tvRegion;
    private static String tvRegionName;
    private static boolean useOfficialLogos = false;


    private static String homeActivityId;


    /**
     * Derived in readSimCountry from the SIM country code.
     */
    private static boolean isAustralia = false;
    private static String locale;


    public static SMApplicationCore getInstance()
    {
        return SMApplicationCore.instance;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate()
    {
        super.onCreate();

        //init
        initLogger();
        initStetho();
        readSimCountry();

        //load default font
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        //start sync services
        startService(new Intent(getApplicationContext(), NewsSyncService.class));
        startService(new Intent(getApplicationContext(), NewsVideoSyncService.class));
        startService(new Intent(getApplicationContext(), NewsTeamSyncService.class));
        startService(new Intent(getApplicationContext(), NewsPlayerSyncService.class));

        //load settings
        myTeamId = SettingsManager.getMyTeamId(getApplicationContext());
        useOfficialLogos = SettingsManager.isUseOfficialLogos(getApplicationContext());
        tvRegion = SettingsManager.getTVRegion(getApplicationContext());
        tvRegionName = SettingsManager.getTVRegionName(getApplicationContext());
        homeActivityId = SettingsManager.getHomeActivityId(getApplicationContext());


        //home/away flip setting
        isFlipHomeAwayTeams = getResources().getBoolean(R.bool.flip_home_away_teams);

        //cache instance
        instance = this;

        //init image cache
        setupImageCache();

        //init parse
        initParse();

        //read screen metrics
        initMetrics();

        //load dictionary
        new DictionaryLoadTask().execute(this);
    }

    private void initStetho() {
    }

    private void readSimCountry()
    {
        // getSimCountryIso can give an empty string, for example with no SIM; getLocale reads it
        // again in that case.
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        locale = tm.getSimCountryIso();
        // With the literal on the left, a null locale yields false instead of throwing.
        isAustralia = "au".equalsIgnoreCase(locale);
    }
    public static boolean isAustralia() { return isAustralia; }
    /**
     * Re-reads the SIM when the cached value is null or empty, which also refreshes isAustralia.
     */
    public String getLocale() { if(TextUtils.isEmpty(locale)) { readSimCountry(); } return locale;}

    public boolean isFlipHomeAwayTeams() { return isFlipHomeAwayTeams; }

    public static String getMyTeamId(){ return myTeamId; }
    /**
     * Persists the team, updates the cached field, then starts the team and player news sync
     * services again so they work from the new team.
     */
    public static void setMyTeamId(Context ctx, String teamId) { SettingsManager.setMyTeamId(ctx, teamId); myTeamId = teamId; ctx.startService(new Intent(ctx, NewsTeamSyncService.class)); ctx.startService(new Intent(ctx, NewsPlayerSyncService.class));  }

    public static boolean isUseOfficialLogos() { return useOfficialLogos; }
    /**
     * Writes the setting first, then the cached static so getters see the new value.
     */
    public static void setUseOfficialLogos(Context ctx, boolean useOfficialLogos) { SettingsManager.setUseOfficialLogos(ctx, useOfficialLogos); SMApplicationCore.useOfficialLogos = useOfficialLogos; }

    /**
     * Region id and display name are saved as two separate settings but always set together here.
     */
    public static void setTVRegion(Context ctx, String regionId, String regionName) { SettingsManager.setTVRegion(ctx, regionId); SettingsManager.setTVRegionName(ctx, regionName); tvRegion = regionId; tvRegionName = regionName; }
    public static String getTVRegion(){ return tvRegion; }
    public static String getTVRegionName() { return tvRegionName; }

    public static void setupImageCache() {
        // maxMemory is in bytes; dividing by 1024 gives kilobytes, and the cache gets a quarter.
        // Example: a 64 MB heap gives 65536 KB, so cacheSize is 16384 KB.
        final int maxMemory = (int)(Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 4;

        imageCache = new LruCache<String, BitmapDrawable>(cacheSize) {
			@Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Returns an entry's size in KB to match the capacity unit; a null drawable or
                // bitmap counts as 0. Older APIs compute bytes as rowBytes times height. Example:
                // a 100×100 ARGB_8888 bitmap is 40000 bytes, which integer division turns into 39.
                return value == null || value.getBitmap()==null ? 0 : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 ? value.getBitmap().getByteCount() / 1024 : value.getBitmap().getRowBytes() * value.getBitmap().getHeight() / 1024);
            }
        };
    }

    private void initLogger() {
        // Routes Timber calls to Crashlytics through CrashReportingTree.
        Timber.plant(new CrashReportingTree());

        Fabric.with(this, new Crashlytics());
    }

    private void initMetrics() {
        displayMetrics = getResources().getDisplayMetrics();
        density = displayMetrics.density;
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    private void initParse() {

        // Application and client keys come from string resources.
        Parse.initialize(this, getResources().getString(R.string.parse_app_key), getResources().getString(R.string.parse_client_key));
        // Lets Parse create an anonymous user automatically when no one is logged in.
        ParseUser.enableAutomaticUser();
        ParseACL defaultACL = new ParseACL();
        // Enable public read access.
        defaultACL.setPublicReadAccess(true);
        // Every new Parse object gets this publicly readable ACL; the true flag also grants the
        // current user access.
        ParseACL.setDefaultACL(defaultACL, true);
    }


    public void setTeams(HashMap<String,Team> teams)
    {
        this.teams = teams;
    }
    public HashMap<String,Team> getTeams() {
        return this.teams;
    }
    public Team getTeamById(String id) {
        if (teams != null && id != null) {
            return teams.get(id);
        }
        return null;
    }

    public void setPlayers(HashMap<String,Player> players)
    {
        this.players = players;
    }
    public HashMap<String,Player> getPlayers()
    {
        return this.players;
    }
    public Player getPlayerById(String id)
    {
        if(players != null && id != null)
        {
            return players.get(id);
        }
        return null;
    }

    public static LruCache<String,BitmapDrawable> getImageCache()
    {
        return SMApplicationCore.imageCache;
    }

    public static float getScreenDensity() { return SMApplicationCore.density;}
    public static int getScreenWidth() { return SMApplicationCore.screenWidth;}
    public static int getScreenHeight() { return SMApplicationCore.screenHeight;}

    /**
     * Updates the cached field first, then persists it.
     */
    public static void setHomeActivityId(Context ctx, String homeActivityId) { SMApplicationCore.homeActivityId = homeActivityId;  SettingsManager.setHomeActivityId(ctx, homeActivityId); }
    public static String getHomeActivityId() { return SMApplicationCore.homeActivityId; }


    /**
     * Only i and the two e methods are overridden; other levels keep HollowTree behaviour.
     */
    private static class CrashReportingTree extends Timber.HollowTree {
        @Override public void i(String message, Object... args) {
            // String.format fills the arguments before the text reaches the Crashlytics log.
            Crashlytics.log(String.format(message, args));
        }

        @Override public void e(String message, Object... args) {
            // Errors go into the same log, marked with an "ERROR: " prefix.
            i("ERROR: " + message, args); // Just add to the log.
        }

        @Override public void e(Throwable t, String message, Object... args) {
            e(message, args); // Just add to the log.

            // The message key is set only when there is text; the throwable is reported either
            // way.
            if (!TextUtils.isEmpty(message)) {
                Crashlytics.setString("message", message);
            }
            Crashlytics.logException(t);
        }
    }

    /**
     * Read and replaced only under this object's lock, which the task's run also takes.
     */
    private Timer autoFetchTimer;
    private UpdateQuickScoresTimerTask updateTask;


    /**
     * A live task is just unpaused. A new Timer is made only when there is no task or it cancelled
     * itself. The first run is immediate, and the setting is in seconds: 30 gives 30000 ms. The
     * period is read only when a new timer is created. The task's runs lock this application
     * too, so a paused run can't cancel the task between the check and the unpause.
     */
    public synchronized void enableQuickScoresTimer() {

        // A task is replaced when there is none yet or it cancelled itself after two paused runs;
        // otherwise the live task is just unpaused.
        if (updateTask==null || updateTask.isCanceled()) {
            autoFetchTimer = new Timer();
            updateTask = new UpdateQuickScoresTimerTask();

            // Delay 0 starts the first sync at once; the setting is in seconds, so 45 gives a
            // 45000 ms period.
            autoFetchTimer.schedule(updateTask, 0, SettingsManager.getQuickScoreRefreshPeriod(getApplicationContext()) * 1000);
        } else {
            // pauseCount is not cleared here; the next unpaused run resets it.
            updateTask.setPaused(false);
        }
    }

    public synchronized void disableQuickScoresTimer() {
        // Pausing keeps the task scheduled; with a 30 s period, two paused runs cancel it within
        // about 60 s.
        updateTask.setPaused(true);
    }

    /**
     * Timer task that starts QuickScoresSyncService each period unless paused, and cancels itself
     * when paused for two runs in a row.
     */
    public static class UpdateQuickScoresTimerTask extends TimerTask
    {

        private boolean paused = false;
        private boolean canceled = false;
        /**
         * Number of consecutive paused runs; the task cancels itself when it reaches 2.
         */
        private int pauseCount = 0;

        public boolean isPaused() {
            return paused;
        }

        public boolean isCanceled() {
            return canceled;
        }

        public void setPaused(boolean paused) {
            this.paused = paused;
        }
        /**
         * The flag is set before cancel so isCanceled is true the next time enableQuickScoresTimer
         * checks it.
         */
        public void setCanceled() {
            this.canceled = true;
            cancel();
        }

        @Override
        public void run() {
            Timber.d("@@ --- run task");
            // Taking the application lock makes the pause check, the counter update and any cancel
            // one step relative to enable and disable.
            synchronized (SMApplicationCore.getInstance()) {
                if (isPaused()) {
                    Timber.d("@@ [quickscore] timer task is paused " + pauseCount);
                    pauseCount++;
                    // Example: the first paused run moves the count from 0 to 1; the second moves
                    // it to 2 and cancels.
                    if (pauseCount == 2) {
                        Timber.d("@@ [quickscore] timer task killed");
                        setCanceled();
                    }
                } else {
                    // An active run ends any pause streak, so a later pause gets two more paused
                    // runs before it cancels.
                    pauseCount = 0;
                    Timber.d("@@ START QuickScoresSyncService!!!");
                    // The application context is used so the service start does not depend on any
                    // activity.
                    Context context = SMApplicationCore.getInstance().getApplicationContext();
                    context.startService(new Intent(context, QuickScoresSyncService.class));
                }
            }
        }
    }
}
