package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.common.base.Function;
import com.google.gson.annotations.SerializedName;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.data.types.PreviewMatchOld;
import com.telrozo.core.feed.parser.Parser;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

/**
 * Fixture row: Gson fills it from the fixture feed, parseCursor from the match table. The live and
 * preview documents are kept as raw JSON and parsed on demand; the parsed objects are transient,
 * so neither Java serialization nor Gson carries them.
 */
public class Match implements Serializable, DbObject {
	public interface Db extends ProviGenBaseContract {
		@Column(Column.Type.TEXT) String ID = "id";
		@Column(Column.Type.TEXT) String COMPETITION_ID = "competitionId";
		@Column(Column.Type.TEXT) String ROUND_ID = "roundId";
		@Column(Column.Type.TEXT) String VENUE_ID = "venueId";
		/** Home and away team ids. */
		@Column(Column.Type.INTEGER) String H = "h";
		@Column(Column.Type.INTEGER) String A = "a";
		/** UTC start time "yyyy-MM-dd HH:mm:ss", readable by SQLite's date functions. */
		@Column(Column.Type.TEXT) String S = "s";
		/** Match state: "s" scheduled, "l" live, "c" complete. */
		@Column(Column.Type.TEXT) String MS = "ms";
		@Column(Column.Type.TEXT) String HS = "hs";
		/** Away score. Not "as", which is an SQL keyword. */
		@Column(Column.Type.TEXT) String AS = "ascore";
		/** State or clock text, e.g. "55'" or "Full Time". */
		@Column(Column.Type.TEXT) String CS = "cs";
		@Column(Column.Type.TEXT) String LIVE_JSON = "liveJson";
		@Column(Column.Type.TEXT) String PREVIEW_JSON = "previewJson";

		@ContentUri public static final Uri CONTENT_URI = Uri.parse("content://rugby.worldcup.live/match");
	}

	/**
	 * Every column but the live and preview documents: what parseCursor reads.
	 */
	public static final String[] PROJECTION_FIXTURE = new String[]{Db.ID, Db.COMPETITION_ID, Db.ROUND_ID, Db.VENUE_ID,
			Db.H, Db.A, Db.S, Db.MS, Db.HS, Db.AS, Db.CS};

	private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	@SerializedName(value = "matchID") private String id;
	@SerializedName(value = "competitionID") private String competitionId;
	@SerializedName(value = "roundID") private String roundId;
	@SerializedName(value = "venueID") private String venueId;
	private int h;
	private int a;
	private String s;
	private String ms;
	private String hs;
	@SerializedName(value = "as") private String awayScore;
	private String cs;
	private String liveJson;
	private String previewJson;

	private transient LiveMatchOld liveMatch;
	private transient PreviewMatchOld previewMatch;

	public Match()
	{

	}

	@Override
	public ContentValues getContentValues() {
		// The live and preview documents are written by their own syncs, so a fixture re-sync does
		// not name them.
		ContentValues cv = new ContentValues();
		cv.put(Db.ID, id);
		cv.put(Db.COMPETITION_ID, competitionId);
		cv.put(Db.ROUND_ID, roundId);
		cv.put(Db.VENUE_ID, venueId);
		cv.put(Db.H, h);
		cv.put(Db.A, a);
		cv.put(Db.S, s);
		cv.put(Db.MS, ms);
		cv.put(Db.HS, hs);
		cv.put(Db.AS, awayScore);
		cv.put(Db.CS, cs);
		return cv;
	}

	/**
	 * Reads the fixture columns of the current row (PROJECTION_FIXTURE); extra columns are ignored.
	 */
	public static Match parseCursor(Cursor cursor)
	{
		Match m = new Match();
		m.id = cursor.getString(cursor.getColumnIndex(Db.ID));
		m.competitionId = cursor.getString(cursor.getColumnIndex(Db.COMPETITION_ID));
		m.roundId = cursor.getString(cursor.getColumnIndex(Db.ROUND_ID));
		m.venueId = cursor.getString(cursor.getColumnIndex(Db.VENUE_ID));
		m.h = cursor.getInt(cursor.getColumnIndex(Db.H));
		m.a = cursor.getInt(cursor.getColumnIndex(Db.A));
		m.s = cursor.getString(cursor.getColumnIndex(Db.S));
		m.ms = cursor.getString(cursor.getColumnIndex(Db.MS));
		m.hs = cursor.getString(cursor.getColumnIndex(Db.HS));
		m.awayScore = cursor.getString(cursor.getColumnIndex(Db.AS));
		m.cs = cursor.getString(cursor.getColumnIndex(Db.CS));
		return m;
	}

	/**
	 * Reads the whole current row, the live and preview documents included.
	 */
	public static Match parseCursorLive(Cursor cursor)
	{
		Match m = parseCursor(cursor);
		m.liveJson = cursor.getString(cursor.getColumnIndex(Db.LIVE_JSON));
		m.previewJson = cursor.getString(cursor.getColumnIndex(Db.PREVIEW_JSON));
		return m;
	}

	/**
	 * Per row; the cursor is not moved.
	 */
	public static final Function<Cursor, Match> TRANSFORM_CURSOR = new Function<Cursor, Match>() {
		@Override
		public Match apply(Cursor cursor) {
			return Match.parseCursor(cursor);
		}
	};

	public String getId() { return id; }
	public int getH() { return h; }
	public int getA() { return a; }
	public String getMs() { return ms; }
	public String getHs() { return hs; }
	public String getAs() { return awayScore; }
	public String getCs() { return cs; }
	public String getVenueId() { return venueId; }

	/**
	 * The UTC day of the start, "yyyy-MM-dd"; null without a start time.
	 */
	public String getDate() {
		return s != null && s.length() >= 10 ? s.substring(0, 10) : s;
	}

	/**
	 * The start time read as UTC; null when absent or unreadable.
	 */
	public Date getDateTime() {
		if (TextUtils.isEmpty(s)) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			return format.parse(s);
		} catch (ParseException e) {
			Timber.e(e, "Can't parse match start " + s);
			return null;
		}
	}

	protected void setMs(String ms) { this.ms = ms; }
	protected void setHs(String hs) { this.hs = hs; }
	protected void setAs(String awayScore) { this.awayScore = awayScore; }
	protected void setCs(String cs) { this.cs = cs; }

	public boolean isLiveDataAttached() {
		return !TextUtils.isEmpty(liveJson);
	}

	/**
	 * Replaces the live document; null clears it. The parsed match is rebuilt on the next read.
	 */
	public void setLiveMatchJson(String liveJson) {
		this.liveJson = liveJson;
		this.liveMatch = null;
	}

	/**
	 * Parsed once on first call and cached; null without a live document or when it cannot be
	 * parsed.
	 */
	public LiveMatchOld getLiveMatch() {
		if (liveMatch == null && isLiveDataAttached()) {
			liveMatch = Parser.parseLiveMatchOld(liveJson);
		}
		return liveMatch;
	}

	public boolean isLiveMatchLoaded() {
		return getLiveMatch() != null;
	}

	/**
	 * Parsed once on first call and cached; null without a preview document or when it cannot be
	 * parsed.
	 */
	public PreviewMatchOld getPreviewMatch() {
		if (previewMatch == null && !TextUtils.isEmpty(previewJson)) {
			previewMatch = Parser.parsePreviewMatchOld(previewJson);
		}
		return previewMatch;
	}

	public boolean isPreviewMatchLoaded() {
		return getPreviewMatch() != null;
	}
}
