package com.telrozo.core.data;

import com.google.gson.annotations.SerializedName;

/**
 * One element of the widget feed. The match is keyed "matchID" as in the quick-scores feed; the
 * rest is WidgetMatch's "qs" object, e.g.
 * {"matchID":"101","qs":{"matchstate":"l","homeTeamID":1,...}}.
 */
public class WidgetMatchWrapperQuickScores extends WidgetMatch {

	@SerializedName(value = "matchID") private String matchId;

	/**
	 * Copies the wrapped match id onto the row id.
	 */
	public void syncWrappedAttribs() {
		setId(matchId);
	}
}
