/*
 * Stand-in for ProviGen's ProviGenProvider (com.tjeannin:provigen), which no served repository has.
 * A ContentProvider over one SQLite database ("provigen.db", version 1) with one table per contract:
 * the table is the last path segment of the contract's @ContentUri, its columns are "_id" plus every
 * @Column constant. The table of a request is the last path segment of its Uri. Writes notify the
 * Uri and query cursors watch it.
 */
package com.tjeannin.provigen;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * In this stub every request takes its table from the Uri's last path segment. A table Uri with an
 * id appended is therefore read as a table named by that id, whereas ProviGen matches such an item
 * Uri and limits the request to the row with that _id.
 */
public abstract class ProviGenProvider extends ContentProvider {

    private static final String DATABASE_NAME = "provigen.db";
    private static final int DATABASE_VERSION = 1;

    private final List<String> createStatements = new ArrayList<>();
    private SQLiteOpenHelper openHelper;

    public ProviGenProvider(Class<?>... contracts) {
        for (Class<?> contract : contracts) {
            String table = null;
            StringBuilder columns = new StringBuilder(ProviGenBaseContract._ID + " INTEGER PRIMARY KEY AUTOINCREMENT");
            try {
                for (Field field : contract.getFields()) {
                    if (field.isAnnotationPresent(ContentUri.class)) {
                        table = ((Uri) field.get(null)).getLastPathSegment();
                    }
                    Column column = field.getAnnotation(Column.class);
                    if (column != null) {
                        columns.append(", ").append(field.get(null)).append(' ').append(column.value());
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            createStatements.add("CREATE TABLE " + table + " (" + columns + ")");
        }
    }

    /**
     * Called once, when the database is made, after the contract tables. Subclasses add their
     * indexes here (e.g. a UNIQUE index on a key, so an insert of a stored key replaces that row).
     */
    protected void onCreateDatabase(SQLiteDatabase db) {
    }

    @Override
    public boolean onCreate() {
        openHelper = new SQLiteOpenHelper(getContext(), DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String sql : createStatements) {
                    db.execSQL(sql);
                }
                onCreateDatabase(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // This stub gives null for every Uri, whereas ProviGen returns a dir or item MIME type
        // built from the authority and the table.
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = openHelper.getReadableDatabase().query(uri.getLastPathSegment(), projection, selection,
                selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = openHelper.getWritableDatabase().insertWithOnConflict(uri.getLastPathSegment(), null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ContentValues row : values) {
                db.insertWithOnConflict(uri.getLastPathSegment(), null, row, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChange(uri);
        return values.length;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = openHelper.getWritableDatabase().update(uri.getLastPathSegment(), values, selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = openHelper.getWritableDatabase().delete(uri.getLastPathSegment(), selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }
}
