/*
 * Stand-in for Cursors of android-db-commons (com.getbase:android-db-commons), which no served
 * repository has. FluentCursor (vendored in src/main/java) calls it.
 */
package com.getbase.android.db.cursors;

import android.database.Cursor;
import android.database.MatrixCursor;

public final class Cursors {

    private Cursors() {
    }

    public static Cursor returnSameOrEmptyIfNull(Cursor cursor) {
        return cursor != null ? cursor : new MatrixCursor(new String[0]);
    }
}
