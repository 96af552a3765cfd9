/*
 * Moves the TV guide feed between the tvguide table and memory: getContentValues writes the raw
 * JSON under a fixed id, parseCursor or WRAP_CURSOR read it back, and getTVGuideOld parses it into
 * TVGuideOld.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.common.base.Function;
import com.telrozo.core.data.types.TVGuideOld;
import com.telrozo.core.feed.parser.Parser;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

/**
 * Keeps the TV guide feed as raw JSON and parses it into TVGuideOld only on demand.
 */
public class TVGuide implements DbObject {
	public interface Db extends ProviGenBaseContract {
		@Column(Column.Type.TEXT) String ID = "id";
		@Column(Column.Type.TEXT) String JSON = "json";

		@ContentUri public static final Uri CONTENT_URI = Uri.parse("content://rugby.worldcup.live/tvguide");
	}


	private String json;
	private TVGuideOld tvGuideOld;


	public TVGuide()
	{

	}


	@Override
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put(Db.JSON, json);
		// Every instance writes the same id, "1", so a new sync replaces the stored guide.
		cv.put(Db.ID, "1");
		return cv;
	}

	public static TVGuide parseCursor(Cursor cursor)
	{
		TVGuide t = new TVGuide();
		// Only the JSON column is read; the id column need not be in the cursor.
		t.setJson(cursor.getString(cursor.getColumnIndex(Db.JSON)));
		return t;
	}

	public static final Function<Cursor, TVGuide> WRAP_CURSOR = new Function<Cursor, TVGuide>() {
		@Override
		public TVGuide apply(Cursor c) {
			// An empty table gives a TVGuide with null JSON, so apply never returns null.
			return c.moveToFirst() ? parseCursor(c) : new TVGuide();
		}
	};

	public String getJson() { return json; }
	public void setJson(String json) { this.json = json; }

	/**
	 * Parsed once on first call and cached; setJson does not clear the cache, and a null parse
	 * result is retried on the next call.
	 */
	public TVGuideOld getTVGuideOld() {
		if (tvGuideOld == null) {
			tvGuideOld = Parser.parseTVGuide(json);
		}
		return tvGuideOld;
	}
}
