/*
 * Carries one player between four forms: a Gson-filled feed object, a line-up entry through
 * newInstance, a player table row through getContentValues and parseCursor, and a Parcel. Each
 * path fills the same seven fields, and the write and read side of each pair list them in matching
 * order. newInstance and getFullName decide how names appear when parts are missing.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.telrozo.core.data.types.LiveMatchOld;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

/**
 * Player dictionary entry: Gson fills it from the competition feed, parseCursor from the player
 * table.
 */
public class Player implements Parcelable, DbObject {
	public interface Db extends ProviGenBaseContract {
		@Column(Column.Type.TEXT) String ID = "id";
		@Column(Column.Type.TEXT) String TEAM_ID = "teamId";
		@Column(Column.Type.TEXT) String FIRST_NAME = "firstName";
		@Column(Column.Type.TEXT) String LAST_NAME = "lastName";
		@Column(Column.Type.TEXT) String SHORT_NAME = "shortName";
		@Column(Column.Type.INTEGER) String NUM = "num";
		@Column(Column.Type.TEXT) String IMAGE_VERSION = "imageVersion";

		@ContentUri public static final Uri CONTENT_URI = Uri.parse("content://rugby.worldcup.live/player");
	}

	/**
	 * Gson maps the feed keys "playerID" and "teamID" to these two fields; the other fields use
	 * their own names as keys.
	 */
	@SerializedName(value = "playerID") private String id;
	@SerializedName(value = "teamID") private String teamId;
	private String firstName;
	private String lastName;
	private String shortName;
	private int num;
	private String imageVersion;

	public Player()
	{

	}

	/**
	 * Builds a player from a line-up entry. The short name is the known name, else the last name.
	 */
	public static Player newInstance(LiveMatchOld.LiveMatchTeamPlayer bio, String teamId, String imageVersion)
	{
		Player p = new Player();
		// Turned into text with String.valueOf to fit the TEXT id column.
		p.id = String.valueOf(bio.getPlayerId());
		p.teamId = teamId;
		p.firstName = bio.getFirstName();
		p.lastName = bio.getLastName();
		// TextUtils.isEmpty treats null and "" alike, so either falls back; a known name "" with
		// last name "Doe" gives "Doe".
		p.shortName = !TextUtils.isEmpty(bio.getKnownName()) ? bio.getKnownName() : bio.getLastName();
		// getNumber returns a boxed value that may be null; num is a primitive int, so a missing
		// shirt number is stored as 0.
		p.num = bio.getNumber() != null ? bio.getNumber() : 0;
		p.imageVersion = imageVersion;
		return p;
	}

	@Override
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put(Db.ID, id);
		cv.put(Db.TEAM_ID, teamId);
		cv.put(Db.FIRST_NAME, firstName);
		cv.put(Db.LAST_NAME, lastName);
		cv.put(Db.SHORT_NAME, shortName);
		cv.put(Db.NUM, num);
		cv.put(Db.IMAGE_VERSION, imageVersion);
		return cv;
	}

	public static Player parseCursor(Cursor cursor)
	{
		Player p = new Player();
		p.id = cursor.getString(cursor.getColumnIndex(Db.ID));
		p.teamId = cursor.getString(cursor.getColumnIndex(Db.TEAM_ID));
		p.firstName = cursor.getString(cursor.getColumnIndex(Db.FIRST_NAME));
		p.lastName = cursor.getString(cursor.getColumnIndex(Db.LAST_NAME));
		p.shortName = cursor.getString(cursor.getColumnIndex(Db.SHORT_NAME));
		p.num = cursor.getInt(cursor.getColumnIndex(Db.NUM));
		p.imageVersion = cursor.getString(cursor.getColumnIndex(Db.IMAGE_VERSION));
		return p;
	}

	public String getId() { return id; }
	public String getTeamId() { return teamId; }
	public String getShortName() { return shortName; }
	public int getNum() { return num; }
	public String getImageVersion() { return imageVersion; }

	/**
	 * First and last name joined by a space; a missing part is left out.
	 */
	public String getFullName() {
		// Trace: a null first name with last name "Doe" gives "Doe". When both are empty, lastName
		// is returned as it is, so the result may be null or "".
		if (TextUtils.isEmpty(firstName)) return lastName;
		if (TextUtils.isEmpty(lastName)) return firstName;
		return firstName + " " + lastName;
	}


	// Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in the parcel constructor.
		dest.writeString(id);
		dest.writeString(teamId);
		dest.writeString(firstName);
		dest.writeString(lastName);
		dest.writeString(shortName);
		dest.writeInt(num);
		dest.writeString(imageVersion);
	}

	public static final Creator<Player> CREATOR = new Creator<Player>() {

		@Override
		public Player createFromParcel(Parcel parcel) {
			return new Player(parcel);
		}

		@Override
		public Player[] newArray(int i) {
			return new Player[i];
		}
	};

	/**
	 * Reads in writeToParcel's order: five strings, then num, then imageVersion.
	 */
	private Player(Parcel parcel) {
		id = parcel.readString();
		teamId = parcel.readString();
		firstName = parcel.readString();
		lastName = parcel.readString();
		shortName = parcel.readString();
		num = parcel.readInt();
		imageVersion = parcel.readString();
	}
}
