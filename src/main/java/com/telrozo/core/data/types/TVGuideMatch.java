package com.telrozo.core.data.types;

import java.util.ArrayList;

/**
 * One match of a region's guide, with its broadcast times per channel.
 */
public class TVGuideMatch {

    private long matchID;
    private ArrayList<TVGuideMatchTime> times;

    public TVGuideMatch(long matchID, ArrayList<TVGuideMatchTime> times) {
        this.matchID = matchID;
        this.times = times;
    }

    public long getMatchID() {
        return matchID;
    }

    public ArrayList<TVGuideMatchTime> getTimes() {
        return times;
    }
}
