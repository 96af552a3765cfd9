package com.telrozo.core.ui.match;

import com.telrozo.core.data.Match;

/**
 * The host of match pages: the match they show.
 */
public interface MatchContainer {

    Match getMatch();
}
