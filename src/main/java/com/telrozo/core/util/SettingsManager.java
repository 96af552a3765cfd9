/*
 * Reads and writes each app setting under its own key in the default SharedPreferences. Typed
 * getters and setters share the prefs, getString and setString helpers. Writes use apply, so the
 * next read sees the value at once while the disk write finishes in the background. The remote tab
 * item and the filtered news providers are stored as Gson JSON strings and decoded on each read.
 * Widget indexes use one key per widget id.
 */
package com.telrozo.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrozo.core.data.RemoteTabNavigationItem;

import java.util.ArrayList;

/**
 * The app's stored preferences, in the default SharedPreferences. Strings read null when unset.
 */
public class SettingsManager {

    /**
     * These key names are what is stored on disk; renaming one loses the value saved under the old
     * name.
     */
    private static final String MY_TEAM_ID = "my_team_id";
    private static final String USE_OFFICIAL_LOGOS = "use_official_logos";
    /**
     * Region id and name live under separate keys, each written by its own setter.
     */
    private static final String TV_REGION = "tv_region";
    private static final String TV_REGION_NAME = "tv_region_name";
    private static final String HOME_ACTIVITY_ID = "home_activity_id";
    private static final String QUICK_SCORE_REFRESH_PERIOD = "quick_score_refresh_period";
    private static final String LIVE_REFRESH_PERIOD = "live_refresh_period";
    private static final String SPLASH_IMAGE = "splash_image";
    private static final String SPONSOR_LINEUPS_IMAGE = "sponsor_lineups_image";
    private static final String SPONSOR_LINEUPS_IMAGE_LIGHT = "sponsor_lineups_image_light";
    private static final String SPONSOR_WORM_IMAGE = "sponsor_worm_image";
    private static final String REMOTE_TAB_NAVIGATION_ITEM = "remote_tab_navigation_item";
    private static final String FIXTURE_ADS_VISIBLE = "fixture_ads_visible";
    private static final String COMPETITION_ID = "competition_id";
    private static final String DEFAULT_COMPETITION_ID = "default_competition_id";
    private static final String FILTERED_NEWS_PROVIDERS = "filtered_news_providers";
    /**
     * A prefix: the widget id is appended, so widget 42 uses "widget_item_index_42".
     */
    private static final String WIDGET_ITEM_INDEX = "widget_item_index_";

    /**
     * Seconds between quick-scores runs until the quickscores feed sets its own period.
     */
    private static final int DEFAULT_QUICK_SCORE_REFRESH_PERIOD = 60;
    /**
     * Seconds between live-match runs until the quickscores feed sets its own period.
     */
    private static final int DEFAULT_LIVE_REFRESH_PERIOD = 30;

    /**
     * Returns the default preferences file of the context's package, the same file for any context
     * of the app.
     */
    private static SharedPreferences prefs(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    private static String getString(Context ctx, String key) {
        // Passes null as the default. A key stored with another type throws ClassCastException
        // here.
        return prefs(ctx).getString(key, null);
    }

    private static void setString(Context ctx, String key, String value) {
        // apply updates the in-memory values at once and writes to disk later; a null value
        // removes the key.
        prefs(ctx).edit().putString(key, value).apply();
    }

    public static String getMyTeamId(Context ctx) { return getString(ctx, MY_TEAM_ID); }
    public static void setMyTeamId(Context ctx, String teamId) { setString(ctx, MY_TEAM_ID, teamId); }

    /**
     * False until set.
     */
    public static boolean isUseOfficialLogos(Context ctx) { return prefs(ctx).getBoolean(USE_OFFICIAL_LOGOS, false); }
    public static void setUseOfficialLogos(Context ctx, boolean useOfficialLogos) { prefs(ctx).edit().putBoolean(USE_OFFICIAL_LOGOS, useOfficialLogos).apply(); }

    public static String getTVRegion(Context ctx) { return getString(ctx, TV_REGION); }
    public static void setTVRegion(Context ctx, String regionId) { setString(ctx, TV_REGION, regionId); }

    public static String getTVRegionName(Context ctx) { return getString(ctx, TV_REGION_NAME); }
    public static void setTVRegionName(Context ctx, String regionName) { setString(ctx, TV_REGION_NAME, regionName); }

    public static String getHomeActivityId(Context ctx) { return getString(ctx, HOME_ACTIVITY_ID); }
    public static void setHomeActivityId(Context ctx, String homeActivityId) { setString(ctx, HOME_ACTIVITY_ID, homeActivityId); }

    /**
     * In seconds.
     */
    public static int getQuickScoreRefreshPeriod(Context ctx) { return prefs(ctx).getInt(QUICK_SCORE_REFRESH_PERIOD, DEFAULT_QUICK_SCORE_REFRESH_PERIOD); }
    /**
     * Read back by getQuickScoreRefreshPeriod; until this is called, the default of 60 seconds
     * applies.
     */
    public static void setQuickScoreRefreshPeriod(Context ctx, int seconds) { prefs(ctx).edit().putInt(QUICK_SCORE_REFRESH_PERIOD, seconds).apply(); }

    /**
     * In seconds.
     */
    public static int getLiveRefreshPeriod(Context ctx) { return prefs(ctx).getInt(LIVE_REFRESH_PERIOD, DEFAULT_LIVE_REFRESH_PERIOD); }
    /**
     * Read back by getLiveRefreshPeriod; until this is called, the default of 30 seconds applies.
     */
    public static void setLiveRefreshPeriod(Context ctx, int seconds) { prefs(ctx).edit().putInt(LIVE_REFRESH_PERIOD, seconds).apply(); }

    public static String getSplashImage(Context ctx) { return getString(ctx, SPLASH_IMAGE); }
    public static void setSplashImage(Context ctx, String image) { setString(ctx, SPLASH_IMAGE, image); }

    public static void setSponsorLineupsImage(Context ctx, String image) { setString(ctx, SPONSOR_LINEUPS_IMAGE, image); }

    public static String getSponsorLineupsImageLight(Context ctx) { return getString(ctx, SPONSOR_LINEUPS_IMAGE_LIGHT); }
    public static void setSponsorLineupsImageLight(Context ctx, String image) { setString(ctx, SPONSOR_LINEUPS_IMAGE_LIGHT, image); }

    public static void setSponsorWormImage(Context ctx, String image) { setString(ctx, SPONSOR_WORM_IMAGE, image); }

    /**
     * Null when none is stored.
     */
    public static RemoteTabNavigationItem getRemoteTabNavigationItem(Context ctx) {
        // Decodes a new object from the stored JSON on every call.
        String json = getString(ctx, REMOTE_TAB_NAVIGATION_ITEM);
        return json != null ? new Gson().fromJson(json, RemoteTabNavigationItem.class) : null;
    }

    /**
     * Stored as Gson JSON; null removes it.
     */
    public static void setRemoteTabNavigationItem(Context ctx, RemoteTabNavigationItem item) {
        // A null item is passed on to setString, which clears the key, so the getter then returns
        // null.
        setString(ctx, REMOTE_TAB_NAVIGATION_ITEM, item != null ? new Gson().toJson(item) : null);
    }

    public static void setFixtureAdsVisible(Context ctx, boolean visible) { prefs(ctx).edit().putBoolean(FIXTURE_ADS_VISIBLE, visible).apply(); }

    /**
     * The competition last chosen on the fixture screen; null when none was.
     */
    public static String getCompetitionId(Context ctx) { return getString(ctx, COMPETITION_ID); }
    /**
     * Read back by getCompetitionId; passing null clears the stored choice.
     */
    public static void setCompetitionId(Context ctx, String competitionId) { setString(ctx, COMPETITION_ID, competitionId); }

    public static String getDefaultCompetitionId(Context ctx) { return getString(ctx, DEFAULT_COMPETITION_ID); }

    /**
     * The ids of the news providers the user has hidden; an empty list when none. The list is a
     * fresh copy, so changes count only once passed to setFilteredNewsProviders.
     */
    public static ArrayList<Integer> getFilteredNewsProviders(Context ctx) {
        String json = getString(ctx, FILTERED_NEWS_PROVIDERS);
        if (json == null) {
            return new ArrayList<>();
        }
        // The TypeToken subclass keeps the element type, so Gson builds Integer elements; with a
        // raw ArrayList it would produce Doubles.
        return new Gson().fromJson(json, new TypeToken<ArrayList<Integer>>() {
        }.getType());
    }

    public static void setFilteredNewsProviders(Context ctx, ArrayList<Integer> providerIds) {
        // Replaces the whole stored list, so pass the complete set of hidden ids, not only the
        // changes.
        setString(ctx, FILTERED_NEWS_PROVIDERS, new Gson().toJson(providerIds));
    }

    /**
     * The item a widget instance shows; 0 when unset.
     */
    public static int getWidgetItemIndex(Context ctx, int widgetId) { return prefs(ctx).getInt(WIDGET_ITEM_INDEX + widgetId, 0); }
    /**
     * Each widget id has its own key, so widgets keep separate indexes.
     */
    public static void setWidgetItemIndex(Context ctx, int widgetId, int index) { prefs(ctx).edit().putInt(WIDGET_ITEM_INDEX + widgetId, index).apply(); }
    /**
     * Removing the key lets a later widget with the same id start again at 0.
     */
    public static void removeWidgetItemIndex(Context ctx, int widgetId) { prefs(ctx).edit().remove(WIDGET_ITEM_INDEX + widgetId).apply(); }
}
