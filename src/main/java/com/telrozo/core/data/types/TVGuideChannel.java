/*
 * Keeps a channel's name, id, type and image text as given; only the name has a getter.
 */
package com.telrozo.core.data.types;

public class TVGuideChannel {

    private String name;
    private String channelID;
    private String channelType;
    private String image;

    public TVGuideChannel(String name, String channelID, String channelType, String image) {
        this.name = name;
        this.channelID = channelID;
        this.channelType = channelType;
        this.image = image;
    }

    public String getName() {
        return name;
    }
}
