/*
 * Stand-in for Parse (com.parse:parse-android): the served versions keep
 * PushService.startServiceIfRequired package-private, so the Parse calls the app makes are stood in
 * for here. Connects to nothing: the call is only logged.
 */
package com.parse;

import android.content.Context;
import android.util.Log;

public final class Parse {

    private Parse() {
    }

    public static void initialize(Context context, String applicationId, String clientKey) {
        Log.d("Parse", "initialize " + applicationId);
    }
}
