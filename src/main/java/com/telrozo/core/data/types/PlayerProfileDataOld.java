/*
 * Pairs a list of profile tab data with header data keyed by String. Both are set once by the
 * constructor, and only the tab list has a getter.
 */
package com.telrozo.core.data.types;

import java.util.ArrayList;
import java.util.HashMap;

public class PlayerProfileDataOld {

    private ArrayList<PlayerProfileTabData> tabs;
    private HashMap<String, PlayerProfileHeaderData> headers;

    public PlayerProfileDataOld(ArrayList<PlayerProfileTabData> tabs, HashMap<String, PlayerProfileHeaderData> headers) {
        this.tabs = tabs;
        this.headers = headers;
    }

    public ArrayList<PlayerProfileTabData> getTabs() {
        return tabs;
    }
}
