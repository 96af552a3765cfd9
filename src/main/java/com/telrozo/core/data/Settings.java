/*
 * Moves the settings feed between the settings table and memory: getContentValues writes the raw
 * JSON under a fixed id, parseCursor or WRAP_CURSOR read it back, and getSettingsOld parses it
 * into SettingsOld.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.common.base.Function;
import com.telrozo.core.data.types.SettingsOld;
import com.telrozo.core.feed.parser.Parser;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

/**
 * Keeps the settings feed as raw JSON and parses it into SettingsOld only on demand.
 */
public class Settings implements DbObject {
	public interface Db extends ProviGenBaseContract {
		@Column(Column.Type.TEXT) String ID = "id";
		@Column(Column.Type.TEXT) String JSON = "json";

		@ContentUri public static final Uri CONTENT_URI = Uri.parse("content://rugby.worldcup.live/settings");
	}


	private String json;
	private SettingsOld settingsOld;


	public Settings()
	{

	}


	@Override
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put(Db.JSON, json);
		// Every instance writes the same id, "1", so a new sync replaces the stored settings.
		cv.put(Db.ID, "1");
		return cv;
	}

	/**
	 * Reads only the JSON of the current row; the id column need not be in the cursor.
	 */
	public static Settings parseCursor(Cursor cursor)
	{
		Settings s = new Settings();
		s.setJson(cursor.getString(cursor.getColumnIndex(Db.JSON)));
		return s;
	}

	public static final Function<Cursor, Settings> WRAP_CURSOR = new Function<Cursor, Settings>() {
		@Override
		public Settings apply(Cursor c) {
			// An empty table gives a Settings with null JSON, so apply never returns null.
			return c.moveToFirst() ? parseCursor(c) : new Settings();
		}
	};

	public String getJson() { return json; }
	public void setJson(String json) { this.json = json; }

	/**
	 * Parsed once on first call and cached; setJson does not clear the cache, and a null parse
	 * result is retried on the next call.
	 */
	public SettingsOld getSettingsOld() {
		if (settingsOld == null) {
			settingsOld = Parser.parseSettingsOld(json);
		}
		return settingsOld;
	}
}
