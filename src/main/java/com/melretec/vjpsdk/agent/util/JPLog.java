package com.melretec.vjpsdk.agent.util;

import android.util.Log;

/**
 * Debug log of the SDK, under the tag "JPSDK".
 */
public final class JPLog {

    private JPLog() {
    }

    public static void log(String message) {
        Log.d("JPSDK", message);
    }
}
