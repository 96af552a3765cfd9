package com.telrozo.core.ui.match;

import com.telrozo.core.data.Team;

/**
 * The host of match pages: the two teams of the match.
 */
public interface TeamContainer {

    Team getTeamHome();

    Team getTeamAway();
}
