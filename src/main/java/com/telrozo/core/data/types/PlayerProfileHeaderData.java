/*
 * Stores thirteen strings, each in the field of the same name, with no getters or setters in this
 * class. Values such as height and weight stay as text next to their separate label strings, so no
 * parsing or unit handling happens here, and null arguments are kept as given.
 */
package com.telrozo.core.data.types;

/**
 * The header of a player profile, as texts and their labels.
 */
public class PlayerProfileHeaderData {

    private String headerID;
    private String type;
    private String dob;
    private String dobLabel;
    private String heightLabel;
    private String weightLabel;
    private String positionLabel;
    private String countryLabel;
    private String height;
    private String weight;
    private String position;
    private String country;
    private String countryID;

    /**
     * All thirteen parameters are Strings, so callers must keep this exact order: the compiler
     * cannot catch a swapped label and value.
     */
    public PlayerProfileHeaderData(String headerID, String type, String dob, String dobLabel, String heightLabel,
            String weightLabel, String positionLabel, String countryLabel, String height, String weight, String position,
            String country, String countryID) {
        this.headerID = headerID;
        this.type = type;
        this.dob = dob;
        this.dobLabel = dobLabel;
        this.heightLabel = heightLabel;
        this.weightLabel = weightLabel;
        this.positionLabel = positionLabel;
        this.countryLabel = countryLabel;
        this.height = height;
        this.weight = weight;
        this.position = position;
        this.country = country;
        this.countryID = countryID;
    }
}
