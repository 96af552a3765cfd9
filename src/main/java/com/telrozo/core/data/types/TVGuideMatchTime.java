package com.telrozo.core.data.types;

/**
 * One broadcast of a match: the channel, the UTC start time as the feed gives it, and the delay
 * text.
 */
public class TVGuideMatchTime {

    private String channelID;
    private String utcStartTime;
    private String delay;

    public TVGuideMatchTime(String channelID, String utcStartTime, String delay) {
        this.channelID = channelID;
        this.utcStartTime = utcStartTime;
        this.delay = delay;
    }

    public String getChannelID() {
        return channelID;
    }

    public String getUtcStartTime() {
        return utcStartTime;
    }
}
