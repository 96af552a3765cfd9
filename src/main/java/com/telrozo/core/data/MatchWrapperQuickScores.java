package com.telrozo.core.data;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

/**
 * One element of the quick-scores feed: the match id at the top level and the changing state
 * under "qs", e.g. {"matchID":"101","qs":{"ms":"l","hs":"10","as":"7","cs":"55'"}}.
 */
public class MatchWrapperQuickScores extends Match {

	private Qs qs;

	/**
	 * Copies the wrapped quick-score values onto the match fields. Without "qs" nothing changes.
	 */
	public void syncWrappedAttribs() {
		if (qs != null) {
			setMs(qs.ms);
			setHs(qs.hs);
			setAs(qs.awayScore);
			setCs(qs.cs);
		}
	}

	/**
	 * Only the state, score and clock columns, so an update by id leaves the fixture columns and
	 * the live document as they are.
	 */
	public ContentValues getQuickUpdateContentValues() {
		ContentValues cv = new ContentValues();
		cv.put(Db.MS, getMs());
		cv.put(Db.HS, getHs());
		cv.put(Db.AS, getAs());
		cv.put(Db.CS, getCs());
		return cv;
	}

	static class Qs {
		private String ms;
		private String hs;
		@SerializedName(value = "as") private String awayScore;
		private String cs;
	}
}
