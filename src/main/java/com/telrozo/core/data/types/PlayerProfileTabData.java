package com.telrozo.core.data.types;

import java.util.ArrayList;

/**
 * One player-profile tab. Its content may hold null entries (items the parser could not build).
 */
public class PlayerProfileTabData {

    private String title;
    private String headerID;
    private ArrayList<VisualStatStyles.BaseFeedItem> tabContent;

    public PlayerProfileTabData(String title, String headerID, ArrayList<VisualStatStyles.BaseFeedItem> tabContent) {
        this.title = title;
        this.headerID = headerID;
        this.tabContent = tabContent;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<VisualStatStyles.BaseFeedItem> getTabContent() {
        return tabContent;
    }
}
