/*
 * Stand-in for ParseUser (com.parse:parse-android); see Parse. Only logged.
 */
package com.parse;

import android.util.Log;

public final class ParseUser {

    private ParseUser() {
    }

    public static void enableAutomaticUser() {
        Log.d("Parse", "enableAutomaticUser");
    }
}
