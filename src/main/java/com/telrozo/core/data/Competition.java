/*
 * Competition record in three forms: objects built by Gson from the feed, ContentValues rows for
 * the competition provider table, and objects rebuilt from a Cursor. Rounds live only in memory
 * and are never written to or read from the database. createMyTeamCompetition builds a synthetic
 * entry named after the user's team.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.common.base.Function;
import com.google.gson.annotations.SerializedName;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.util.List;

public class Competition implements DbObject {
	/**
	 * Gson fills this from the feed key competitionID, not from "id".
	 */
	@SerializedName(value="competitionID") private String id;
	private String placeholderText;
	private String twoLineName;
	private String name;
    private String shortName;
	/**
	 * Not in getContentValues or parseCursor, so a competition loaded from the database has null
	 * rounds.
	 */
	private List<Round> rounds;
	/**
	 * Starts at 1 when the feed leaves it out; parseCursor overwrites it with the stored value.
	 */
	private int currentRound = 1;
	
	
	@Override
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
        // Column keys come from Db so writes and parseCursor agree; rounds is left out.
        cv.put(Db.ID, id);
        cv.put(Db.PLACEHOLDER_TEXT, placeholderText);
        cv.put(Db.TWO_LINE_NAME, twoLineName);
        cv.put(Db.NAME, name);
        cv.put(Db.SHORT_NAME, shortName);
        cv.put(Db.CURRENT_ROUND, currentRound);
        return cv;
	}

	public static interface Db extends ProviGenBaseContract {
		@Column(Column.Type.TEXT) String ID = "id";
		@Column(Column.Type.INTEGER) String CURRENT_ROUND = "currentRound";

		@Column(Column.Type.TEXT) String PLACEHOLDER_TEXT = "placeholderText";
		@Column(Column.Type.TEXT) String TWO_LINE_NAME = "twoLineName";
		@Column(Column.Type.TEXT) String NAME = "name";
        @Column(Column.Type.TEXT) String SHORT_NAME = "shortName";

        @ContentUri public static final Uri CONTENT_URI = Uri.parse("content://rugby.worldcup.live/competition");
	}
	
	/**
	 * Reads whichever row the cursor is on; the caller must position it first.
	 */
	public static Competition parseCursor(Cursor cursor)
	{
		Competition c = new Competition();
        c.setId(cursor.getString(cursor.getColumnIndex(Db.ID)));
		c.setName(cursor.getString(cursor.getColumnIndex(Db.NAME)));
        c.setPlaceholderText(cursor.getString(cursor.getColumnIndex(Db.PLACEHOLDER_TEXT)));
        c.setTwoLineName(cursor.getString(cursor.getColumnIndex(Db.TWO_LINE_NAME)));
        c.setShortName(cursor.getString(cursor.getColumnIndex(Db.SHORT_NAME)));
        c.setCurrentRound(cursor.getInt(cursor.getColumnIndex(Db.CURRENT_ROUND)));
		
		return c;
	}
	
	/**
	 * The id "0" marks this synthetic entry; only name and round are set, so placeholder and short
	 * names stay null.
	 */
	public static Competition createMyTeamCompetition(Team myTeam)
	{
		Competition competition = new Competition();
		competition.setId("0");
		competition.setName(myTeam.getName());
        competition.setCurrentRound(1);
		return competition;
	}

	/**
	 * Unlike the WRAP_CURSOR functions of the other records, this does not move the cursor, so it
	 * reads the current row.
	 */
	public static final Function<Cursor, Competition> TRANSFORM_CURSOR = new Function<Cursor, Competition>() {
		@Override
        public Competition apply(Cursor cursor) {
			return Competition.parseCursor(cursor);
		}
	};
	
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }

	public String getPlaceholderText() { return placeholderText; }
	public void setPlaceholderText(String placeholderText) { this.placeholderText = placeholderText; }
	public void setTwoLineName(String twoLineName) { this.twoLineName = twoLineName; }
	public void setName(String name) { this.name = name; }
    public void setShortName(String shortName) { this.shortName = shortName; }


	public List<Round> getRounds() { return rounds; }

	public int getCurrentRound() { return currentRound; }
	public void setCurrentRound(int currentRound) { this.currentRound = currentRound; }

	/**
	 * Returns the name, so a Competition shows its name wherever it is turned into text.
	 */
	@Override public String toString() { return name; }

}
