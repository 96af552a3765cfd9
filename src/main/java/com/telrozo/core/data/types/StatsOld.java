package com.telrozo.core.data.types;

import java.util.ArrayList;

/**
 * The parsed stats feed: the stat format items, in sort order, and the players with their stats.
 */
public class StatsOld {

    private ArrayList<StatFormatItem> formatItems;
    private ArrayList<StatPlayer> players;

    public StatsOld() {
    }

    public ArrayList<StatFormatItem> getFormatItems() {
        return formatItems;
    }

    public void setFormatItems(ArrayList<StatFormatItem> formatItems) {
        this.formatItems = formatItems;
    }

    public ArrayList<StatPlayer> getPlayers() {
        return players;
    }

    public void setPlayers(ArrayList<StatPlayer> players) {
        this.players = players;
    }
}
