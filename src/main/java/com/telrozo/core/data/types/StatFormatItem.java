/*
 * Describes how one stat is shown: a key, a title, a stat title, format strings for the stat and
 * for players, and an int sort order, all set once by the constructor. The class has no setters,
 * so an item never changes after it is built. Only key, title, statFormat and sortOrder have
 * getters.
 */
package com.telrozo.core.data.types;

public class StatFormatItem {
    private String key;
    private String title;
    private String statTitle;
    private String statFormat;
    private String playerFormat;
    private int sortOrder;

    public StatFormatItem(String key, String title, String statTitle, String statFormat, String playerFormat,
            int sortOrder) {
        this.key = key;
        this.title = title;
        this.statTitle = statTitle;
        this.statFormat = statFormat;
        this.playerFormat = playerFormat;
        this.sortOrder = sortOrder;
    }

    public String getKey() {
        return this.key;
    }

    public String getTitle() {

        return this.title;
    }

    public String getStatFormat() {
        return this.statFormat;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }
}
