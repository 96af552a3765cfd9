package com.telrozo.core.data.types;

import java.util.ArrayList;

/**
 * A push channel from the settings feed. teams is never null (Parser gives an empty list).
 */
public class PushChannel {

    private String channel;
    private String label;
    private String description;
    private boolean teamSpecific;
    private ArrayList<Integer> teams;

    public PushChannel(String channel, String label, String description, boolean teamSpecific, ArrayList<Integer> teams) {
        this.channel = channel;
        this.label = label;
        this.description = description;
        this.teamSpecific = teamSpecific;
        this.teams = teams;
    }
}
