/*
 * Stand-in (stubs/sdk) for the push and in-app message SDK, which no registry serves.
 * Writes the SDK's log lines to the Android log.
 */
package com.melvarel.sdk;

import android.util.Log;

public final class SMLog {
    private SMLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
