/*
 * Moves one player's profile between the playerprofile table and memory: getContentValues writes
 * the player id and raw JSON, parseCursor or WRAP_CURSOR read them back, and getPlayerProfileData
 * parses the JSON into PlayerProfileDataOld.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.common.base.Function;
import com.telrozo.core.data.types.PlayerProfileDataOld;
import com.telrozo.core.feed.parser.Parser;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

/**
 * One player's profile feed, kept as raw JSON keyed by the player id and parsed on demand.
 */
public class PlayerProfile implements DbObject {
	public interface Db extends ProviGenBaseContract {
		@Column(Column.Type.TEXT) String PLAYER_ID = "playerId";
		@Column(Column.Type.TEXT) String PROFILE_JSON = "profileJson";

		@ContentUri public static final Uri CONTENT_URI = Uri.parse("content://rugby.worldcup.live/playerprofile");
	}

	private String playerId;
	private String profileJson;
	/**
	 * Filled only by getPlayerProfileData and never written by getContentValues, so only the JSON
	 * survives a trip through the table.
	 */
	private PlayerProfileDataOld playerProfileData;


	public PlayerProfile()
	{

	}

	@Override
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		// The key column: SMContentProvider indexes it uniquely, so inserting these values for a
		// stored player replaces that player's row.
		cv.put(Db.PLAYER_ID, playerId);
		cv.put(Db.PROFILE_JSON, profileJson);
		return cv;
	}

	/**
	 * Reads the row the cursor is already on; the cursor must carry both columns.
	 */
	public static PlayerProfile parseCursor(Cursor cursor)
	{
		PlayerProfile p = new PlayerProfile();
		p.setPlayerId(cursor.getString(cursor.getColumnIndex(Db.PLAYER_ID)));
		p.setProfileJson(cursor.getString(cursor.getColumnIndex(Db.PROFILE_JSON)));
		return p;
	}

	public static final Function<Cursor, PlayerProfile> WRAP_CURSOR = new Function<Cursor, PlayerProfile>() {
		@Override
		public PlayerProfile apply(Cursor c) {
			// An empty result gives a profile with null id and JSON, so apply never returns null.
			return c.moveToFirst() ? parseCursor(c) : new PlayerProfile();
		}
	};

	public void setPlayerId(String playerId) { this.playerId = playerId; }

	public String getProfileJson() { return profileJson; }
	public void setProfileJson(String profileJson) { this.profileJson = profileJson; }

	/**
	 * Parsed once on first call and cached. A later setProfileJson does not reset the cached result.
	 */
	public PlayerProfileDataOld getPlayerProfileData() {
		// A null parse result is not kept, so the next call parses again.
		if (playerProfileData == null) {
			playerProfileData = Parser.parsePlayerProfileTabData(profileJson);
		}
		return playerProfileData;
	}
}
