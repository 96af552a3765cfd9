/*
 * Pairs a ladder legend title with its colour string.
 */
package com.telrozo.core.data.types;

public class LadderLegend {

    private String title;
    private String color;

    public LadderLegend(String title, String color) {
        this.title = title;
        this.color = color;
    }
}
