package com.pos.sdk;

import android.util.Log;

/**
 * Stand-in for the POS framework SDK's logger, writing to the Android log.
 */
public final class PosLog {

    private PosLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
