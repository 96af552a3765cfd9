/*
 * Stores a head-to-head team comparison as raw JSON keyed by the teams' ids, reads it back from a
 * Cursor, and parses the JSON on demand into stat table items through the same Parser method used
 * for player comparisons.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.common.base.Function;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.feed.parser.Parser;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.util.ArrayList;

public class HeadToHeadTeam implements DbObject {
	public interface Db extends ProviGenBaseContract {
		/**
		 * The database column name is "teamsId", which differs from the field name teamsIds.
		 */
		@Column(Column.Type.TEXT) String TEAMS_IDS = "teamsId";

		@Column(Column.Type.TEXT) String JSON = "json";

		@ContentUri public static final Uri CONTENT_URI = Uri.parse("content://rugby.worldcup.live/headtoheadteam");
	}
	private String teamsIds;
	private String json;
    /**
     * Parsed form of json, filled lazily by getStatTables and not written to the database.
     */
    private ArrayList<VisualStatStyles.BaseFeedItem> statTables;


	@Override
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put(Db.TEAMS_IDS, teamsIds);
        cv.put(Db.JSON, json);
		return cv;
	}

	public static HeadToHeadTeam parseCursor(Cursor cursor)
	{
        HeadToHeadTeam p = new HeadToHeadTeam();
		p.setTeamsIds(cursor.getString(cursor.getColumnIndex(Db.TEAMS_IDS)));
        p.setJson(cursor.getString(cursor.getColumnIndex(Db.JSON)));
		return p;
	}

	public static final Function<Cursor, HeadToHeadTeam> WRAP_CURSOR = new Function<Cursor, HeadToHeadTeam>() {
        @Override
        public HeadToHeadTeam apply(Cursor c) {
            // Uses only the first row; with no rows the result has null ids and JSON.
            return c.moveToFirst() ? parseCursor(c) : new HeadToHeadTeam();
        }
    };

	public void setTeamsIds(String teamsIds){ this.teamsIds = teamsIds; }

	public String getJson() { return json; }
	public void setJson(String json) { this.json = json; }

    public ArrayList<VisualStatStyles.BaseFeedItem> getStatTables(){
        // Parsed once on first use; later calls return the same list.
        if(statTables==null){
            statTables = Parser.parseHeadToHeadTables(json);
        }
        return statTables;
    }

}
