/*
 * Mutable holder for app settings: news providers, push channel sections and their titles, app
 * data entries, a remote navigation item, image strings for the splash and sponsor slots, and two
 * boolean flags. Each field has a plain getter and setter with no checks, so callers read back
 * exactly what was last set. Object fields start null until set, and both flags start false.
 */
package com.telrozo.core.data.types;

import com.telrozo.core.data.RemoteTabNavigationItem;

import java.util.ArrayList;

public class SettingsOld {
    private ArrayList<SettingsNewsProvider> newsProviders;
    /**
     * Each inner list is one section of push channels. The titles are a separate list and nothing
     * here ties a title to a section, so any pairing by position has to be kept by whoever sets
     * both lists.
     */
    private ArrayList<ArrayList<PushChannel>> channelSections;
    private ArrayList<String> channelSectionTitles;
    private ArrayList<AppData> appData;
    /**
     * Both flags default to false, so an instance whose setters were never called reports no
     * official logos and hidden fixture ads.
     */
    private boolean useOfficialLogos = false;
    private String splashImage;
    /**
     * The sponsor image fields come in plain and light line-up variants plus a worm image; their
     * setters take the value as a string named url.
     */
    private String sponsorLineUpsImage;
    private String sponsorWormImage;
    private String sponsorLineUpsImageLight;
    private boolean isFixtureAdsVisible = false;
    private RemoteTabNavigationItem remoteNavigationItem;

    public ArrayList<SettingsNewsProvider> getNewsProviders() {
        return newsProviders;
    }

    public void setNewsProviders(ArrayList<SettingsNewsProvider> newsProviders) {
        this.newsProviders = newsProviders;
    }

    public ArrayList<ArrayList<PushChannel>> getChannelSections() {
        return channelSections;
    }

    public void setChannelSections(ArrayList<ArrayList<PushChannel>> channelSections) {
        this.channelSections = channelSections;
    }

    public ArrayList<String> getChannelSectionTitles() {
        return channelSectionTitles;
    }

    public void setChannelSectionTitles(ArrayList<String> channelSectionTitles) {
        this.channelSectionTitles = channelSectionTitles;
    }

    public ArrayList<AppData> getAppData() {
        return appData;
    }

    public void setAppData(ArrayList<AppData> appData) {
        this.appData = appData;
    }

    public boolean isUseOfficialLogos() {
        return useOfficialLogos;
    }

    public void setUseOfficialLogos(boolean useOfficialLogos) {
        this.useOfficialLogos = useOfficialLogos;
    }

    public String getSplashImage() {
        return splashImage;
    }

    public void setSplashImage(String splashImage) {
        this.splashImage = splashImage;
    }

    public String getSponsorLineUpsImage() {
        return this.sponsorLineUpsImage;
    }

    public void setSponsorLineUpsImage(String url) {
        this.sponsorLineUpsImage = url;
    }

    public String getSponsorWormImage() {
        return this.sponsorWormImage;
    }

    public String getSponsorLineUpsImageLight() {
        return this.sponsorLineUpsImageLight;
    }

    public void setSponsorLineUpsImageLight(String sponsorLineUpsImageLight) {
        this.sponsorLineUpsImageLight = sponsorLineUpsImageLight;
    }

    public void setSponsorWormImage(String url) {
        this.sponsorWormImage = url;
    }

    public RemoteTabNavigationItem getRemoteNavigationItem() {
        return remoteNavigationItem;
    }

    public void setRemoteNavigationItem(RemoteTabNavigationItem remoteNavigationItem) {
        this.remoteNavigationItem = remoteNavigationItem;
    }

    public boolean isFixtureAdsVisible() {
        return isFixtureAdsVisible;
    }

    /**
     * The setter keeps the field's is prefix, unlike the getter isFixtureAdsVisible.
     */
    public void setIsFixtureAdsVisible(boolean isFixtureAdsVisible) {
        this.isFixtureAdsVisible = isFixtureAdsVisible;
    }

}
