/*
 * Stand-in for ParseACL (com.parse:parse-android); see Parse. Only logged.
 */
package com.parse;

import android.util.Log;

public class ParseACL {

    public void setPublicReadAccess(boolean allowed) {
        Log.d("Parse", "setPublicReadAccess " + allowed);
    }

    public static void setDefaultACL(ParseACL acl, boolean withAccessForCurrentUser) {
        Log.d("Parse", "setDefaultACL " + withAccessForCurrentUser);
    }
}
