/*
 * Holds a region's name, id and time zone text, each stored as given and returned unchanged by its
 * getter.
 */
package com.telrozo.core.data.types;

public class TVGuideRegion {

    private String name;
    private String regionID;
    private String timezone;

    public TVGuideRegion(String name, String regionID, String timezone) {
        this.name = name;
        this.regionID = regionID;
        this.timezone = timezone;
    }

    public String getName() {
        return name;
    }

    public String getRegionID() {
        return regionID;
    }

    public String getTimezone() {
        return timezone;
    }
}
