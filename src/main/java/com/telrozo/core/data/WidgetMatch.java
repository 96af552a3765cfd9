/*
 * Carries one match's widget display data between server JSON, Java code and a content-provider
 * table. Every field except id lives in the inner Qs holder, whose SerializedName keys map server
 * names such as matchstate and utcStartTime onto it, and all accessors read and write through that
 * holder. getContentValues flattens id and the Qs fields into one row under the Db column names,
 * and parseCursor rebuilds an object from a cursor row over the same columns, so both methods must
 * stay in step with Db.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.annotations.SerializedName;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

public class WidgetMatch implements DbObject {

    /**
     * Column names and types for the widget match table, plus its content URI. The two team ids
     * are INTEGER columns and every other column is TEXT, which matches how parseCursor reads them
     * back.
     */
    public interface Db extends ProviGenBaseContract {
        @Column(Column.Type.TEXT)
        public static final String ID           = "id";
        @Column(Column.Type.TEXT)
        public static final String STATE        = "state";
        @Column(Column.Type.INTEGER)
        public static final String HOME_TEAM_ID = "homeTeamId";
        @Column(Column.Type.INTEGER)
        public static final String AWAY_TEAM_ID = "awayTeamID";
        @Column(Column.Type.TEXT)
        public static final String HOME_TEAM_NAME = "homeTeamName";
        @Column(Column.Type.TEXT)
        public static final String AWAY_TEAM_NAME = "awayTeamName";
        @Column(Column.Type.TEXT)
        public static final String VENUE_NAME   = "venueName";
        @Column(Column.Type.TEXT)
        public static final String START_TIME   = "startTime";
        @Column(Column.Type.TEXT)
        public static final String HOME_SCORE   = "homeScore";
        @Column(Column.Type.TEXT)
        public static final String AWAY_SCORE   = "awayScore";
        @Column(Column.Type.TEXT)
        public static final String QUATER_STRING = "quarterString";
        @Column(Column.Type.TEXT)
        public static final String TIME_STRING  = "timeString";
        @ContentUri
        public static final Uri    CONTENT_URI  = Uri.parse("content://rugby.worldcup.live/widgetmatch");

    }

    private String id;
    /**
     * Holds every match field except id. It is never null after construction unless setQs is given
     * null.
     */
    private Qs qs;

    /**
     * Creates the holder up front so the setters, which write straight into qs, don't hit a null
     * reference.
     */
    public WidgetMatch() {
        qs = new Qs();
    }

    /**
     * Writes id plus the eleven Qs fields, each under its Db constant; null strings are stored as
     * null values.
     */
    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(Db.ID, this.id);
        cv.put(Db.STATE, this.qs.state);
        cv.put(Db.HOME_TEAM_ID, this.qs.homeTeamId);
        cv.put(Db.AWAY_TEAM_ID, this.qs.awayTeamId);
        cv.put(Db.HOME_TEAM_NAME, this.qs.homeTeamName);
        cv.put(Db.AWAY_TEAM_NAME, this.qs.awayTeamName);
        cv.put(Db.VENUE_NAME, this.qs.venueName);
        cv.put(Db.START_TIME, this.qs.startTime);
        cv.put(Db.HOME_SCORE, this.qs.homeScore);
        cv.put(Db.AWAY_SCORE, this.qs.awayScore);
        cv.put(Db.QUATER_STRING, this.qs.quarterString);
        cv.put(Db.TIME_STRING, this.qs.timeString);
        return cv;
    }

    /**
     * Reads the cursor's current row, so the caller must first move the cursor to a valid
     * position. Each column is found by its Db name, so a cursor whose projection lacks one of
     * them gets index -1 from getColumnIndex. The team ids come back through getInt and everything
     * else through getString, mirroring the column types in Db.
     */
    public static WidgetMatch parseCursor(Cursor cursor) {
        WidgetMatch match = new WidgetMatch();
        match.setId(cursor.getString(cursor.getColumnIndex(Db.ID)));
        match.setState(cursor.getString(cursor.getColumnIndex(Db.STATE)));
        match.setHomeTeamId(cursor.getInt(cursor.getColumnIndex(Db.HOME_TEAM_ID)));
        match.setAwayTeamId(cursor.getInt(cursor.getColumnIndex(Db.AWAY_TEAM_ID)));
        match.setHomeTeamName(cursor.getString(cursor.getColumnIndex(Db.HOME_TEAM_NAME)));
        match.setAwayTeamName(cursor.getString(cursor.getColumnIndex(Db.AWAY_TEAM_NAME)));
        match.setVenueName(cursor.getString(cursor.getColumnIndex(Db.VENUE_NAME)));
        match.setStartTime(cursor.getString(cursor.getColumnIndex(Db.START_TIME)));
        match.setHomeScore(cursor.getString(cursor.getColumnIndex(Db.HOME_SCORE)));
        match.setAwayScore(cursor.getString(cursor.getColumnIndex(Db.AWAY_SCORE)));
        match.setQuarterString(cursor.getString(cursor.getColumnIndex(Db.QUATER_STRING)));
        match.setTimeString(cursor.getString(cursor.getColumnIndex(Db.TIME_STRING)));
        return match;
    }

    /**
     * Gson matches four fields by the SerializedName keys matchstate, homeTeamID, awayTeamID and
     * utcStartTime; the other fields are matched by their own names. The scores are kept as
     * strings, as the server sends them.
     */
    protected class Qs {
        @SerializedName(value = "matchstate")
        private String state;
        @SerializedName(value = "homeTeamID")
        private int    homeTeamId;
        @SerializedName(value = "awayTeamID")
        private int    awayTeamId;
        private String homeTeamName;
        private String awayTeamName;
        private String venueName;
        @SerializedName(value = "utcStartTime")
        private String startTime;
        private String homeScore;
        private String awayScore;
        private String quarterString;
        private String timeString;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Swaps the whole holder at once; every getter and setter below goes through qs, so passing
     * null makes them all throw.
     */
    public void setQs(Qs qs) {
        this.qs = qs;
    }

    public void setState(String state) {
        this.qs.state = state;
    }

    public String getState() {
        return qs.state;
    }

    public int getHomeTeamId() {
        return qs.homeTeamId;
    }

    public void setHomeTeamId(int homeTeamId) {
        this.qs.homeTeamId = homeTeamId;
    }

    public int getAwayTeamId() {
        return qs.awayTeamId;
    }

    public void setAwayTeamId(int awayTeamId) {
        this.qs.awayTeamId = awayTeamId;
    }

    public String getHomeTeamName() {
        return qs.homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.qs.homeTeamName = homeTeamName;
    }

    public String getAwayTeamName() {
        return qs.awayTeamName;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.qs.awayTeamName = awayTeamName;
    }

    public String getVenueName() {
        return qs.venueName;
    }

    public void setVenueName(String venueName) {
        this.qs.venueName = venueName;
    }

    public String getStartTime() {
        return qs.startTime;
    }

    public void setStartTime(String startTime) {
        this.qs.startTime = startTime;
    }

    public String getHomeScore() {
        return qs.homeScore;
    }

    public void setHomeScore(String homeScore) {
        this.qs.homeScore = homeScore;
    }

    public String getAwayScore() {
        return qs.awayScore;
    }

    public void setAwayScore(String awayScore) {
        this.qs.awayScore = awayScore;
    }

    public String getQuarterString() {
        return qs.quarterString;
    }

    public void setQuarterString(String quarterString) {
        this.qs.quarterString = quarterString;
    }

    /**
     * timeString has no getter here; it reaches the table through getContentValues and comes back
     * through parseCursor.
     */
    public void setTimeString(String timeString) {
        this.qs.timeString = timeString;
    }

}
