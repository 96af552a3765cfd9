package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Function;
import com.telrozo.core.data.types.StatsOld;
import com.telrozo.core.feed.parser.Parser;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

/**
 * Keeps the stats feed as raw JSON and parses it into StatsOld only on demand.
 */
public class Stats implements Parcelable, DbObject {
	public interface Db extends ProviGenBaseContract {
		@Column(Column.Type.TEXT) String ID = "id";
		@Column(Column.Type.TEXT) String STATS_JSON = "statsJson";

		@ContentUri public static final Uri CONTENT_URI = Uri.parse("content://rugby.worldcup.live/stats");
	}


	private String statsJson;
	private StatsOld statsOld;


	public Stats()
	{

	}


	@Override
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put(Db.STATS_JSON, statsJson);
		// Every instance writes the same id, "1", so a new sync replaces the stored stats.
		cv.put(Db.ID, "1");
		return cv;
	}

	public static Stats parseCursor(Cursor cursor)
	{
		Stats s = new Stats();
		s.setStatsJson(cursor.getString(cursor.getColumnIndex(Db.STATS_JSON)));
		return s;
	}

	public static final Function<Cursor, Stats> WRAP_CURSOR = new Function<Cursor, Stats>() {
		@Override
		public Stats apply(Cursor c) {
			// An empty cursor yields an empty object with null json, never null.
			return c.moveToFirst() ? parseCursor(c) : new Stats();
		}
	};

	public String getStatsJson() { return statsJson; }
	public void setStatsJson(String statsJson) { this.statsJson = statsJson; }

	/**
	 * Parsed once on first call and cached. A later setStatsJson does not reset the cached result.
	 */
	public StatsOld getStatsOld() {
		if (statsOld == null) {
			statsOld = Parser.parseStats(statsJson);
		}
		return statsOld;
	}


	// Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the json is parceled; the parsed object is rebuilt lazily on the other side.
		dest.writeString(statsJson);
	}

	public static final Creator<Stats> CREATOR = new Creator<Stats>() {

		@Override
		public Stats createFromParcel(Parcel parcel) {
			return new Stats(parcel);
		}

		@Override
		public Stats[] newArray(int i) {
			return new Stats[i];
		}
	};

	private Stats(Parcel parcel) {
		statsJson = parcel.readString();
	}
}
