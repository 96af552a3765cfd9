/*
 * Stand-in for ProviderAction (with its Query, Insert and Update actions) of android-db-commons
 * (com.getbase:android-db-commons), which no served repository has. Selection arguments are
 * passed as their String.valueOf.
 */
package com.getbase.android.db.provider;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.getbase.android.db.cursors.FluentCursor;

public final class ProviderAction {

    private ProviderAction() {
    }

    public static Query query(Uri uri) {
        return new Query(uri);
    }

    public static Insert insert(Uri uri) {
        return new Insert(uri);
    }

    public static Update update(Uri uri) {
        return new Update(uri);
    }

    static String[] toStrings(Object... args) {
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = String.valueOf(args[i]);
        }
        return strings;
    }

    public static class Query {
        private final Uri uri;
        private String selection;
        private String[] selectionArgs;
        private String sortOrder;

        Query(Uri uri) {
            this.uri = uri;
        }

        /**
         * In this stub a later where call replaces the earlier selection and its arguments,
         * whereas android-db-commons joins repeated selections with AND.
         */
        public Query where(String selection, Object... args) {
            this.selection = selection;
            this.selectionArgs = toStrings(args);
            return this;
        }

        public Query orderBy(String sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        public FluentCursor perform(ContentResolver resolver) {
            return new FluentCursor(resolver.query(uri, null, selection, selectionArgs, sortOrder));
        }
    }

    public static class Insert {
        private final Uri uri;
        private ContentValues values;

        Insert(Uri uri) {
            this.uri = uri;
        }

        public Insert values(ContentValues values) {
            this.values = values;
            return this;
        }

        public Uri perform(ContentResolver resolver) {
            return resolver.insert(uri, values);
        }
    }

    public static class Update implements ConvertibleToOperation {
        private final Uri uri;
        private String selection;
        private String[] selectionArgs;
        private ContentValues values;

        Update(Uri uri) {
            this.uri = uri;
        }

        /**
         * As in Query, a second where call here replaces the first instead of being joined to it
         * with AND as in android-db-commons.
         */
        public Update where(String selection, Object... args) {
            this.selection = selection;
            this.selectionArgs = toStrings(args);
            return this;
        }

        public Update values(ContentValues values) {
            this.values = values;
            return this;
        }

        @Override
        public ContentProviderOperation.Builder toContentProviderOperationBuilder() {
            return ContentProviderOperation.newUpdate(uri)
                    .withSelection(selection, selectionArgs)
                    .withValues(values);
        }
    }
}
