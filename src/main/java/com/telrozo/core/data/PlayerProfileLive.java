/*
 * Moves one player's profile for one match between the playerprofilelive table and memory:
 * getContentValues writes the player id, match id and raw JSON, parseCursor or WRAP_CURSOR read
 * them back, and getPlayerProfileData parses the JSON into PlayerProfileDataOld. Only the JSON is
 * stored; the parsed object lives on the instance alone.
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
 * One player's profile within one match, kept as raw JSON keyed by player and match id and parsed
 * on demand. Same tabs and headers shape as PlayerProfile.
 */
public class PlayerProfileLive implements DbObject {
	public interface Db extends ProviGenBaseContract {
		@Column(Column.Type.TEXT) String PLAYER_ID = "playerId";
		/**
		 * Together with PLAYER_ID this forms the table's unique key, so a player has one stored
		 * profile per match, and the same player in another match is a separate row.
		 */
		@Column(Column.Type.TEXT) String MATCH_ID = "matchId";
		@Column(Column.Type.TEXT) String PROFILE_JSON = "profileJson";

		@ContentUri public static final Uri CONTENT_URI = Uri.parse("content://rugby.worldcup.live/playerprofilelive");
	}

	private String playerId;
	private String matchId;
	private String profileJson;
	private PlayerProfileDataOld playerProfileData;


	public PlayerProfileLive()
	{

	}

	@Override
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put(Db.PLAYER_ID, playerId);
		cv.put(Db.MATCH_ID, matchId);
		cv.put(Db.PROFILE_JSON, profileJson);
		return cv;
	}

	/**
	 * Reads the row the cursor is already on; all three columns must be in the cursor.
	 */
	public static PlayerProfileLive parseCursor(Cursor cursor)
	{
		PlayerProfileLive p = new PlayerProfileLive();
		p.setPlayerId(cursor.getString(cursor.getColumnIndex(Db.PLAYER_ID)));
		p.setMatchId(cursor.getString(cursor.getColumnIndex(Db.MATCH_ID)));
		p.setProfileJson(cursor.getString(cursor.getColumnIndex(Db.PROFILE_JSON)));
		return p;
	}

	public static final Function<Cursor, PlayerProfileLive> WRAP_CURSOR = new Function<Cursor, PlayerProfileLive>() {
		@Override
		public PlayerProfileLive apply(Cursor c) {
			// An empty result gives an instance with null ids and JSON, so apply never returns
			// null.
			return c.moveToFirst() ? parseCursor(c) : new PlayerProfileLive();
		}
	};

	public void setPlayerId(String playerId) { this.playerId = playerId; }
	public void setMatchId(String matchId) { this.matchId = matchId; }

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
