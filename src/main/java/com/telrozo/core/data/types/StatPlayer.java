/*
 * Holds one player's id string and a map of stat values by key, which are read back as int or
 * String.
 */
package com.telrozo.core.data.types;

import java.util.HashMap;

public class StatPlayer {

    private HashMap<String, Object> stats;
    private String playerId;

    public StatPlayer(HashMap<String, Object> stats, String playerId) {
        this.stats = stats;
        this.playerId = playerId;
    }

    /**
     * Returns 0 when the map or the value is null; a value that is not an Integer throws
     * ClassCastException.
     */
    public int getStatAsInteger(String key) {
        return stats == null || stats.get(key) == null ? 0 : ((Integer) stats.get(key)).intValue();
    }

    public String getStatAsString(String key) {
        return (String) this.stats.get(key);
    }

    /**
     * Parses the id on every call; a null or non-numeric id throws NumberFormatException.
     */
    public int getPlayerId() {
        return Integer.parseInt(this.playerId);
    }

}
