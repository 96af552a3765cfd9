/*
 * Stand-in for CursorLoaderBuilder of android-db-commons (com.getbase:android-db-commons), which no
 * served repository has. Builds a support Loader that queries the Uri, hands the cursor to the given
 * function (transform: the whole cursor, transformRow: each row, into a List), closes the cursor and
 * delivers the result; it watches the Uri and loads again on each change.
 */
package com.getbase.android.db.loaders;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import com.getbase.android.db.cursors.Cursors;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;

public class CursorLoaderBuilder {

    private final Uri uri;
    private String selection;
    private String[] selectionArgs;
    private String sortOrder;

    private CursorLoaderBuilder(Uri uri) {
        this.uri = uri;
    }

    public static CursorLoaderBuilder forUri(Uri uri) {
        return new CursorLoaderBuilder(uri);
    }

    /**
     * In this stub a later where call replaces the earlier selection and its arguments, whereas
     * android-db-commons joins the selections of repeated where calls with AND.
     */
    public CursorLoaderBuilder where(String selection, Object... args) {
        this.selection = selection;
        this.selectionArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            selectionArgs[i] = String.valueOf(args[i]);
        }
        return this;
    }

    public CursorLoaderBuilder orderBy(String sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }

    public <T> TransformedLoaderBuilder<T> transform(Function<Cursor, T> function) {
        return new TransformedLoaderBuilder<>(function);
    }

    public <T> TransformedLoaderBuilder<List<T>> transformRow(final Function<Cursor, T> function) {
        return new TransformedLoaderBuilder<>(new Function<Cursor, List<T>>() {
            @Override
            public List<T> apply(Cursor cursor) {
                List<T> rows = new ArrayList<>();
                while (cursor.moveToNext()) {
                    rows.add(function.apply(cursor));
                }
                return rows;
            }
        });
    }

    public class TransformedLoaderBuilder<T> {
        private final Function<Cursor, T> function;

        TransformedLoaderBuilder(Function<Cursor, T> function) {
            this.function = function;
        }

        public Loader<T> build(Context context) {
            return new TransformingLoader<>(context, uri, selection, selectionArgs, sortOrder, function);
        }
    }

    private static class TransformingLoader<T> extends AsyncTaskLoader<T> {
        private final ForceLoadContentObserver observer = new ForceLoadContentObserver();
        private final Uri uri;
        private final String selection;
        private final String[] selectionArgs;
        private final String sortOrder;
        private final Function<Cursor, T> function;
        private T result;
        private boolean observing;

        TransformingLoader(Context context, Uri uri, String selection, String[] selectionArgs, String sortOrder,
                           Function<Cursor, T> function) {
            super(context);
            this.uri = uri;
            this.selection = selection;
            this.selectionArgs = selectionArgs;
            this.sortOrder = sortOrder;
            this.function = function;
        }

        @Override
        public T loadInBackground() {
            Cursor cursor = Cursors.returnSameOrEmptyIfNull(
                    getContext().getContentResolver().query(uri, null, selection, selectionArgs, sortOrder));
            try {
                return function.apply(cursor);
            } finally {
                cursor.close();
            }
        }

        @Override
        public void deliverResult(T data) {
            if (isReset()) {
                return;
            }
            result = data;
            if (isStarted()) {
                super.deliverResult(data);
            }
        }

        @Override
        protected void onStartLoading() {
            if (!observing) {
                getContext().getContentResolver().registerContentObserver(uri, true, observer);
                observing = true;
            }
            if (result != null) {
                deliverResult(result);
            }
            if (takeContentChanged() || result == null) {
                forceLoad();
            }
        }

        @Override
        protected void onStopLoading() {
            cancelLoad();
        }

        @Override
        protected void onReset() {
            super.onReset();
            onStopLoading();
            if (observing) {
                getContext().getContentResolver().unregisterContentObserver(observer);
                observing = false;
            }
            result = null;
        }
    }
}
