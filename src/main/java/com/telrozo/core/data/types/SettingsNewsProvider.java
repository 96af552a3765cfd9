/*
 * Holds a news provider's id, name and removable flag, all as boxed values.
 */
package com.telrozo.core.data.types;

public class SettingsNewsProvider {

    private Integer id;
    private String name;
    private Boolean canBeRemoved;

    public SettingsNewsProvider(Integer id, String name, Boolean canBeRemoved) {
        this.id = id;
        this.name = name;
        this.canBeRemoved = canBeRemoved;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Auto-unboxing the Boolean field means a null flag throws NullPointerException here rather
     * than returning false.
     */
    public boolean isCanBeRemoved() {
        return canBeRemoved;
    }
}
