package com.telrozo.core.data.types;

import java.util.ArrayList;

/**
 * One way of ordering the ladder, made of sections of team ids.
 */
public class LadderSort {

    private String sortTitle;
    private ArrayList<LadderSortSection> sections;

    public LadderSort(String sortTitle, ArrayList<LadderSortSection> sections) {
        this.sortTitle = sortTitle;
        this.sections = sections;
    }

    public ArrayList<LadderSortSection> getSections() {
        return sections;
    }
}
