/*
 * Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics), which no served repository has.
 * Reports nothing: each call is only logged, through android.util.Log since the app's Timber tree
 * calls it.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void setString(String key, String value) {
        Log.i(TAG, key + "=" + value);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal", throwable);
    }
}
