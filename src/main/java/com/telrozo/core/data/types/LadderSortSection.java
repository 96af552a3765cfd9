package com.telrozo.core.data.types;

import java.util.ArrayList;

/**
 * A section of a ladder sort. groupTitle is null when the feed has none.
 */
public class LadderSortSection {

    private String title;
    private String groupTitle;
    private int separator;
    private ArrayList<Integer> teamIDs;

    public LadderSortSection(String title, String groupTitle, int separator, ArrayList<Integer> teamIDs) {
        this.title = title;
        this.groupTitle = groupTitle;
        this.separator = separator;
        this.teamIDs = teamIDs;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<Integer> getTeamIDs() {
        return teamIDs;
    }
}
