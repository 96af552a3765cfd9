/*
 * Holds one raw JSON payload that is stored as a single database row, passed between components as
 * a parcel, and parsed lazily into an AskTheExpertOld by Parser.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Function;
import com.telrozo.core.data.types.AskTheExpertOld;
import com.telrozo.core.feed.parser.Parser;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

public class AskTheExpert implements Parcelable, DbObject {
	/**
	 * Provider contract with id and json columns, served at CONTENT_URI.
	 */
	public interface Db extends ProviGenBaseContract {
		@Column(Column.Type.TEXT) String ID = "id";
		@Column(Column.Type.TEXT) String JSON = "json";

		@ContentUri public static final Uri CONTENT_URI = Uri.parse("content://rugby.worldcup.live/askexpert");
	}


	private String json;
	private AskTheExpertOld askTheExpertOld;


	public AskTheExpert()
	{

	}


	@Override
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put(Db.JSON, json);
        // The id is the constant "1", so every save writes the same key.
        cv.put(Db.ID, "1");
		return cv;
	}



	public static AskTheExpert parseCursor(Cursor cursor)
	{
		AskTheExpert p = new AskTheExpert();
		// Only json is read back; the id column is constant and not needed.
		p.setJson(cursor.getString(cursor.getColumnIndex(Db.JSON)));

		return p;
	}

	public static final Function<Cursor, AskTheExpert> WRAP_CURSOR = new Function<Cursor, AskTheExpert>() {
        @Override
        public AskTheExpert apply(Cursor c) {
            // Reads the first row; an empty cursor gives an object whose json is null.
            return c.moveToFirst() ? parseCursor(c) : new AskTheExpert();
        }
    };

	public String getJson() { return json; }
	public void setJson(String json) { this.json = json; }

    public AskTheExpertOld getAskTheExpertOld(){
        // The JSON is parsed on the first call and the result is reused afterwards.
        if(askTheExpertOld==null){
            askTheExpertOld = Parser.parseAskTheExpert(json);
        }
        return askTheExpertOld;
    }


	// Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the JSON is parcelled; the parsed object is rebuilt lazily on the receiving side.
		dest.writeString(json);
	}

	public static Creator<AskTheExpert> CREATOR = new Creator<AskTheExpert>() {

		@Override
		public AskTheExpert createFromParcel(Parcel parcel) {
			return new AskTheExpert(parcel);
		}

		@Override
		public AskTheExpert[] newArray(int i) {
			return new AskTheExpert[i];
		}
	};
	/**
	 * Reads the single string in the same order writeToParcel wrote it.
	 */
	private AskTheExpert(Parcel parcel) {
		json = parcel.readString();
	};
}
