package com.telrozo.core.ui.player;

import com.telrozo.core.data.Player;
import com.telrozo.core.data.PlayerProfile;
import com.telrozo.core.data.PlayerProfileLive;

/**
 * The host of the profile tabs: each PlayerProfileFragment reads its data from here.
 */
public interface PlayerProfileContainer {

    /**
     * Null until the profile has loaded.
     */
    PlayerProfile getPlayerProfile();

    /**
     * Null until the live profile has loaded, and always without a match.
     */
    PlayerProfileLive getPlayerProfileLive();

    Player getPlayer();
}
