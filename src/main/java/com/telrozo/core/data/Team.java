/*
 * Holds one team's names, colours and logo flag and moves them between three forms: table rows
 * (getContentValues writes one, parseCursor reads one back), Android parcels (writeToParcel out,
 * the private parcel constructor back in through CREATOR), and two display strings built from
 * stored fields. The boolean logo flag travels as the int 1 or 0 in both the table and the parcel,
 * so each writer and its reader must agree on that encoding and, for the parcel, on field order as
 * well.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

/**
 * Team dictionary entry: Gson fills it from the competition feed, parseCursor from the team table.
 * Colours are "#rrggbb" strings.
 */
public class Team implements Parcelable, DbObject {
	/**
	 * Column names of the team table; the provider builds a unique index on ID alone, so inserting
	 * a row whose id is already stored replaces the whole earlier row.
	 */
	public interface Db extends ProviGenBaseContract {
		@Column(Column.Type.TEXT) String ID = "id";
		@Column(Column.Type.TEXT) String NAME = "name";
		@Column(Column.Type.TEXT) String TWO_LINE_NAME = "twoLineName";
		@Column(Column.Type.TEXT) String ABBREVIATION = "abbreviation";
		@Column(Column.Type.TEXT) String NICK_NAME = "nickName";
		@Column(Column.Type.TEXT) String PRIMARY_COMPETITION_NAME = "primaryCompetitionName";
		@Column(Column.Type.TEXT) String TEAM_BASE_COLOR = "teamBaseColor";
		@Column(Column.Type.TEXT) String TEAM_ICON_COLOR = "teamIconColor";
		@Column(Column.Type.TEXT) String JUMPER_TEXT_COLOR = "jumperTextColor";
		/**
		 * INTEGER because SQLite has no boolean type; getContentValues writes 1 or 0 and
		 * parseCursor turns it back into a boolean.
		 */
		@Column(Column.Type.INTEGER) String USE_OFFICIAL_LOGO = "useOfficialLogo";

		@ContentUri public static final Uri CONTENT_URI = Uri.parse("content://rugby.worldcup.live/team");
	}

	/**
	 * Gson fills this field from the feed key "teamID", while the table column and the parcel keep
	 * it under "id".
	 */
	@SerializedName(value = "teamID") private String id;
	private String name;
	/**
	 * The name as two lines of words, e.g. "South Africa"; UIUtils splits it on spaces.
	 */
	private String twoLineName;
	private String abbreviation;
	private String nickName;
	private String primaryCompetitionName;
	private String teamBaseColor;
	private String teamIconColor;
	private String jumperTextColor;
	/**
	 * Primitive, so a feed entry without this flag leaves it at false rather than null.
	 */
	private boolean useOfficialLogo;

	/**
	 * parseCursor starts from this empty instance and then sets every field directly.
	 */
	public Team()
	{

	}

	@Override
	public ContentValues getContentValues() {
		// Every column is written, nulls included, so replacing a stored team through the unique
		// id index overwrites all its fields rather than merging them.
		ContentValues cv = new ContentValues();
		cv.put(Db.ID, id);
		cv.put(Db.NAME, name);
		cv.put(Db.TWO_LINE_NAME, twoLineName);
		cv.put(Db.ABBREVIATION, abbreviation);
		cv.put(Db.NICK_NAME, nickName);
		cv.put(Db.PRIMARY_COMPETITION_NAME, primaryCompetitionName);
		cv.put(Db.TEAM_BASE_COLOR, teamBaseColor);
		cv.put(Db.TEAM_ICON_COLOR, teamIconColor);
		cv.put(Db.JUMPER_TEXT_COLOR, jumperTextColor);
		cv.put(Db.USE_OFFICIAL_LOGO, useOfficialLogo ? 1 : 0);
		return cv;
	}

	/**
	 * Reads the row the cursor is currently on, so the caller must have moved it to a row first;
	 * each column is found by name, so the column order of the query does not matter.
	 */
	public static Team parseCursor(Cursor cursor)
	{
		Team t = new Team();
		t.id = cursor.getString(cursor.getColumnIndex(Db.ID));
		t.name = cursor.getString(cursor.getColumnIndex(Db.NAME));
		t.twoLineName = cursor.getString(cursor.getColumnIndex(Db.TWO_LINE_NAME));
		t.abbreviation = cursor.getString(cursor.getColumnIndex(Db.ABBREVIATION));
		t.nickName = cursor.getString(cursor.getColumnIndex(Db.NICK_NAME));
		t.primaryCompetitionName = cursor.getString(cursor.getColumnIndex(Db.PRIMARY_COMPETITION_NAME));
		t.teamBaseColor = cursor.getString(cursor.getColumnIndex(Db.TEAM_BASE_COLOR));
		t.teamIconColor = cursor.getString(cursor.getColumnIndex(Db.TEAM_ICON_COLOR));
		t.jumperTextColor = cursor.getString(cursor.getColumnIndex(Db.JUMPER_TEXT_COLOR));
		// Only the exact value 1 gives true; 0 or any other stored number gives false.
		t.useOfficialLogo = cursor.getInt(cursor.getColumnIndex(Db.USE_OFFICIAL_LOGO)) == 1;
		return t;
	}

	public String getId() { return id; }
	public String getName() { return name; }
	public String getTwoLineName() { return twoLineName; }
	public String getAbbreviation() { return abbreviation; }
	public String getNickName() { return nickName; }
	public String getPrimaryCompetitionName() { return primaryCompetitionName; }
	public String getTeamBaseColor() { return teamBaseColor; }
	public String getTeamIconColor() { return teamIconColor; }
	public String getJumperTextColor() { return jumperTextColor; }
	public boolean isUseOfficialLogo() { return useOfficialLogo; }

	/**
	 * The two-line name on one line: line breaks become spaces.
	 */
	public String getTwoLineNameInOneLine() {
		// Falls back to name when twoLineName is null; e.g. "South\nAfrica" gives "South Africa",
		// and if both are null the result is null.
		return twoLineName != null ? twoLineName.replace('\n', ' ') : name;
	}

	/**
	 * The jumper text colour without its leading '#', e.g. "ffffff".
	 */
	public String getJumperTextColorHex() {
		// "#ffffff" gives "ffffff", a value without '#' such as "ffffff" comes back unchanged, and
		// null stays null.
		return jumperTextColor != null && jumperTextColor.startsWith("#") ? jumperTextColor.substring(1) : jumperTextColor;
	}


	// Parcelable
	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in the parcel constructor.
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(twoLineName);
		dest.writeString(abbreviation);
		dest.writeString(nickName);
		dest.writeString(primaryCompetitionName);
		dest.writeString(teamBaseColor);
		dest.writeString(teamIconColor);
		dest.writeString(jumperTextColor);
		// Written as 1 or 0 because the parcel constructor reads it back with readInt() == 1.
		dest.writeInt(useOfficialLogo ? 1 : 0);
	}

	/**
	 * Android uses this to rebuild a Team from a parcel, and newArray to create typed arrays of
	 * it.
	 */
	public static final Creator<Team> CREATOR = new Creator<Team>() {

		@Override
		public Team createFromParcel(Parcel parcel) {
			return new Team(parcel);
		}

		@Override
		public Team[] newArray(int i) {
			return new Team[i];
		}
	};

	/**
	 * Reads in exactly the order writeToParcel wrote; a field added to one must go at the same
	 * place in the other, or every later field shifts.
	 */
	private Team(Parcel parcel) {
		id = parcel.readString();
		name = parcel.readString();
		twoLineName = parcel.readString();
		abbreviation = parcel.readString();
		nickName = parcel.readString();
		primaryCompetitionName = parcel.readString();
		teamBaseColor = parcel.readString();
		teamIconColor = parcel.readString();
		jumperTextColor = parcel.readString();
		useOfficialLogo = parcel.readInt() == 1;
	}
}
