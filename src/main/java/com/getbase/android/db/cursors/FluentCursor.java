package com.getbase.android.db.cursors;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * A thin wrapper around a {@link android.database.Cursor}
 * <p/>
 * It provides useful methods, which make working with Cursors cheaper and more fun!
 */
public class FluentCursor extends CursorWrapper {
    /**
     * A null cursor is swapped for an empty one before wrapping, so methods here need no null
     * check on the wrapped cursor.
     */
    public FluentCursor(Cursor cursor) {
        super(Cursors.returnSameOrEmptyIfNull(cursor));
    }

    /**
     * Count rows in the {@link android.database.Cursor} provided to the constructor.
     * <p/>
     * Closes the Cursor on which this method is called.
     *
     * @return row count
     */
    public int toRowCount() {
        // The finally block closes the cursor even if getCount throws. The wrapper cannot be
        // reused after this call.
        try {
            return getCount();
        } finally {
            close();
        }
    }
}
