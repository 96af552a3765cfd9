package com.telrozo.core.data.types;

import java.util.ArrayList;

/**
 * One ladder tab: its title, the team display style and its columns.
 */
public class LadderTab {

    private String title;
    private String teamStyle;
    private ArrayList<LadderColumn> columns;

    public LadderTab(String title, String teamStyle, ArrayList<LadderColumn> columns) {
        this.title = title;
        this.teamStyle = teamStyle;
        this.columns = columns;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<LadderColumn> getColumns() {
        return columns;
    }
}
