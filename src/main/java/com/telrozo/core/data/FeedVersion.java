/*
 * Pairs a feed key with a numeric version and turns them into a row for the feedversion provider
 * table.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.net.Uri;

import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

public class FeedVersion implements DbObject {

    public static interface Db extends ProviGenBaseContract {
        @Column(Column.Type.TEXT) String FEED_KEY = "feedKey";
        /**
         * INTEGER column; the long field is put in unchanged by getContentValues.
         */
        @Column(Column.Type.INTEGER) String VERSION = "version";

        @ContentUri public static final Uri CONTENT_URI = Uri.parse("content://rugby.worldcup.live/feedversion");
    }

    private String feedKey;
    private long version;

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(Db.FEED_KEY, feedKey);
        cv.put(Db.VERSION, version);

        return cv;
    }

}
