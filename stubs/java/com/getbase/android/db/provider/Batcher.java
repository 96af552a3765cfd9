/*
 * Stand-in for Batcher of android-db-commons (com.getbase:android-db-commons), which no served
 * repository has. Collects actions and applies them as one ContentResolver.applyBatch.
 */
package com.getbase.android.db.provider;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * Keeps operations in append order and builds each one only when applyBatch runs, then passes the
 * whole list to one ContentResolver.applyBatch call.
 */
public class Batcher {

    private final ArrayList<ConvertibleToOperation> operations = new ArrayList<>();

    private Batcher() {
    }

    public static Batcher begin() {
        return new Batcher();
    }

    public Batcher append(ConvertibleToOperation operation) {
        operations.add(operation);
        return this;
    }

    public ContentProviderResult[] applyBatch(String authority, ContentResolver resolver)
            throws RemoteException, OperationApplicationException {
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        for (ConvertibleToOperation operation : operations) {
            batch.add(operation.toContentProviderOperationBuilder().build());
        }
        return resolver.applyBatch(authority, batch);
    }
}
