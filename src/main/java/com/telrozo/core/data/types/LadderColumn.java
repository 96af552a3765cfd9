/*
 * Holds one ladder column's title, column type and a nullable Boolean bold flag; only the title
 * has a getter.
 */
package com.telrozo.core.data.types;

public class LadderColumn {

    private String title;
    private String columnType;
    private Boolean isBold;

    public LadderColumn(String title, String columnType, Boolean isBold) {
        this.title = title;
        this.columnType = columnType;
        this.isBold = isBold;
    }

    public String getTitle() {
        return title;
    }
}
