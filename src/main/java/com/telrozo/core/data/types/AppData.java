package com.telrozo.core.data.types;

/**
 * One of the maker's other apps, as listed in the settings feed.
 */
public class AppData {

    private String name;
    private String url;
    private String identifier;
    private String id;
    private String imageVersion;

    public AppData(String name, String url, String identifier, String id, String imageVersion) {
        this.name = name;
        this.url = url;
        this.identifier = identifier;
        this.id = id;
        this.imageVersion = imageVersion;
    }
}
