package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.common.base.Function;
import com.google.gson.annotations.SerializedName;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

/**
 * A fixture tab: a competition round from the competition feed (Gson, inside Competition.rounds),
 * or a match day built by the fixture screen (type date, id and name "yyyy-MM-dd").
 */
public class Round implements Comparable<Round>, DbObject {
	public interface Db extends ProviGenBaseContract {
		@Column(Column.Type.TEXT) String ID = "id";
		@Column(Column.Type.TEXT) String COMPETITION_ID = "competitionId";
		@Column(Column.Type.TEXT) String NAME = "name";
		@Column(Column.Type.TEXT) String TYPE = "type";

		@ContentUri public static final Uri CONTENT_URI = Uri.parse("content://rugby.worldcup.live/round");
	}

	/**
	 * Gson reads the feed's "type" by constant name.
	 */
	public enum Type { round, date }

	@SerializedName(value = "roundID") private String id;
	/**
	 * Not in the round JSON: set from the competition that holds the round.
	 */
	private String competitionId;
	private String name;
	private Type type = Type.round;

	public Round()
	{

	}

	@Override
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put(Db.ID, id);
		cv.put(Db.COMPETITION_ID, competitionId);
		cv.put(Db.NAME, name);
		cv.put(Db.TYPE, type.name());
		return cv;
	}

	public static Round parseCursor(Cursor cursor)
	{
		Round r = new Round();
		r.id = cursor.getString(cursor.getColumnIndex(Db.ID));
		r.competitionId = cursor.getString(cursor.getColumnIndex(Db.COMPETITION_ID));
		r.name = cursor.getString(cursor.getColumnIndex(Db.NAME));
		r.type = Type.valueOf(cursor.getString(cursor.getColumnIndex(Db.TYPE)));
		return r;
	}

	/**
	 * Per row; the cursor is not moved.
	 */
	public static final Function<Cursor, Round> TRANSFORM_CURSOR = new Function<Cursor, Round>() {
		@Override
		public Round apply(Cursor cursor) {
			return Round.parseCursor(cursor);
		}
	};

	/**
	 * Orders by id text, so "yyyy-MM-dd" days sort by date and one day compares equal to itself
	 * (a TreeSet then keeps one tab per day).
	 */
	@Override
	public int compareTo(Round another) {
		return id.compareTo(another.id);
	}

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }

	public String getCompetitionId() { return competitionId; }
	public void setCompetitionId(String competitionId) { this.competitionId = competitionId; }

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }

	public Type getType() { return type; }
	public void setType(Type type) { this.type = type; }
}
