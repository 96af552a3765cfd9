/*
 * Stand-in for PushService (com.parse:parse-android); see Parse. Starts no service: only logged.
 */
package com.parse;

import android.content.Context;
import android.util.Log;

public final class PushService {

    private PushService() {
    }

    public static void startServiceIfRequired(Context context) {
        Log.d("Parse", "startServiceIfRequired");
    }
}
