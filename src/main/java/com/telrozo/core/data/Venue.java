/*
 * Holds one venue record that moves between server JSON, a JSON string and a content-provider row.
 * Gson fills the four private fields directly, reading the id from the key venueID.
 * getContentValues copies the same fields into a row keyed by the Db column names, and toJson and
 * fromJson turn the object into a string and back.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.io.Serializable;
import java.lang.reflect.Type;

public class Venue implements DbObject, Serializable {

    /**
     * Gson reads and writes this field under the key venueID, so the output of toJson and the
     * input of fromJson agree on that key, while the table column stays id.
     */
    @SerializedName(value = "venueID")
    private String                   id;
    private String                   abbreviation;
    private String                   name;
    private String                   location;

    /**
     * The annotations mark each constant as a TEXT column of the provider table and mark the URI
     * at which that table is served.
     */
    public interface Db extends ProviGenBaseContract{
        @Column(Column.Type.TEXT)
        public static final String   ID           = "id";
        @Column(Column.Type.TEXT)
        public static final String   NAME         = "name";
        @Column(Column.Type.TEXT)
        public static final String   ABBREVIATION = "abbreviation";
        @Column(Column.Type.TEXT)
        public static final String   LOCATION     = "location";
        @ContentUri
        public static final Uri      CONTENT_URI  = Uri.parse("content://rugby.worldcup.live/venue");
    }


    /**
     * Each field goes under its matching Db constant; a null field is put as a null value rather
     * than left out.
     */
    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(Db.ID, this.id);
        cv.put(Db.ABBREVIATION, this.abbreviation);
        cv.put(Db.NAME, this.name);
        cv.put(Db.LOCATION, this.location);
        return cv;
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Null or empty input returns null without calling Gson; otherwise Gson builds a new Venue,
     * and any key missing from the JSON leaves its field null.
     */
    public static Venue fromJson(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        Venue venue = null;
        Gson gson = new Gson();
        Type type = new TypeToken<Venue>() {
        }.getType();
        venue = gson.fromJson(json, type);
        return venue;
    }

    public String getId() {
        return id;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

}
