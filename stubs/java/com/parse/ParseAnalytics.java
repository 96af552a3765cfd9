/*
 * Stand-in for ParseAnalytics (com.parse:parse-android); see Parse. Only logged.
 */
package com.parse;

import android.content.Intent;
import android.util.Log;

public final class ParseAnalytics {

    private ParseAnalytics() {
    }

    public static void trackAppOpened(Intent intent) {
        Log.d("Parse", "trackAppOpened " + intent);
    }
}
