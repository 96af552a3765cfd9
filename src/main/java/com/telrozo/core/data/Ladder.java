package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.common.base.Function;
import com.telrozo.core.data.types.LadderLegend;
import com.telrozo.core.data.types.LadderRow;
import com.telrozo.core.data.types.LadderSort;
import com.telrozo.core.data.types.LadderTab;
import com.telrozo.core.feed.parser.Parser;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.util.ArrayList;

/**
 * Keeps the ladder feed as raw JSON and parses its tabs, legend, sorts and rows only on demand.
 */
public class Ladder implements DbObject {
	public interface Db extends ProviGenBaseContract {
		@Column(Column.Type.TEXT) String ID = "id";
		@Column(Column.Type.TEXT) String JSON = "json";

		@ContentUri public static final Uri CONTENT_URI = Uri.parse("content://rugby.worldcup.live/ladder");
	}


	private String json;
	private ArrayList<LadderTab> ladderTabList;
	private ArrayList<LadderLegend> ladderLegendList;
	private ArrayList<LadderSort> ladderSortList;
	private ArrayList<LadderRow> ladderSectionList;


	public Ladder()
	{

	}


	@Override
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put(Db.JSON, json);
		// Every instance writes the same id, "1", so a new sync replaces the stored ladder.
		cv.put(Db.ID, "1");
		return cv;
	}

	public static Ladder parseCursor(Cursor cursor)
	{
		Ladder l = new Ladder();
		l.setJson(cursor.getString(cursor.getColumnIndex(Db.JSON)));
		return l;
	}

	public static final Function<Cursor, Ladder> WRAP_CURSOR = new Function<Cursor, Ladder>() {
		@Override
		public Ladder apply(Cursor c) {
			// An empty cursor yields an empty object with null json, never null.
			return c.moveToFirst() ? parseCursor(c) : new Ladder();
		}
	};

	public String getJson() { return json; }
	public void setJson(String json) { this.json = json; }

	/**
	 * Each list below is parsed once on first call and cached; a later setJson does not reset it.
	 */
	public ArrayList<LadderTab> getLadderTabList() {
		if (ladderTabList == null) {
			ladderTabList = Parser.parseLadderTabList(json);
		}
		return ladderTabList;
	}

	public ArrayList<LadderLegend> getLadderLegendList() {
		if (ladderLegendList == null) {
			ladderLegendList = Parser.parseLadderLegendList(json);
		}
		return ladderLegendList;
	}

	public ArrayList<LadderSort> getLadderSortList() {
		if (ladderSortList == null) {
			ladderSortList = Parser.parseLadderSortList(json);
		}
		return ladderSortList;
	}

	public ArrayList<LadderRow> getLadderSectionList() {
		if (ladderSectionList == null) {
			ladderSectionList = Parser.parseLadderSectionList(json);
		}
		return ladderSectionList;
	}
}
