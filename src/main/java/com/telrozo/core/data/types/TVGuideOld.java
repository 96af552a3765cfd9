/*
 * Built empty and filled through setters, so the title and every map stay null until their setter
 * runs. The getters return the stored maps themselves, so changes made through them change this
 * guide. The title can be set but has no getter here.
 */
package com.telrozo.core.data.types;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The parsed TV guide: regions and channels keyed by their ids, and the matches of each region
 * keyed by region id.
 */
public class TVGuideOld {

    private String title;
    private HashMap<String, TVGuideRegion> regions;
    private HashMap<String, TVGuideChannel> channels;
    private HashMap<String, ArrayList<TVGuideMatch>> matches;

    public TVGuideOld() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRegions(HashMap<String, TVGuideRegion> regions) {
        this.regions = regions;
    }

    public void setChannels(HashMap<String, TVGuideChannel> channels) {
        this.channels = channels;
    }

    public void setMatches(HashMap<String, ArrayList<TVGuideMatch>> matches) {
        this.matches = matches;
    }

    public HashMap<String, TVGuideRegion> getRegions() {
        return regions;
    }

    public HashMap<String, TVGuideChannel> getChannels() {
        return channels;
    }

    public HashMap<String, ArrayList<TVGuideMatch>> getMatches() {
        return matches;
    }
}
