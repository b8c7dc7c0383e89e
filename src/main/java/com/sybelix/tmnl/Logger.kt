/*
 * Sends log messages to Firebase Crashlytics. Both error and warn log a "tag: message" line, and
 * they also record the throwable when one is given. debug discards its input.
 */
package com.sybelix.tmnl

import com.google.firebase.crashlytics.FirebaseCrashlytics

class Logger {
    private fun reportCrashlyticsBreadCrumb(tag: String, message: String, e: Throwable? = null) {
        if (e == null) {
            FirebaseCrashlytics.getInstance().log("$tag: $message")
        } else {
            reportCrashlyticsError(tag, message, e)
        }
    }

    private fun reportCrashlyticsError(tag: String, message: String, e: Throwable? = null) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.log("$tag: $message")
        if (e != null) crashlytics.recordException(e)
    }

    fun debug(tag: String, message: String) {
    }

    fun error(tag: String, message: String?, e: Throwable? = null) {
        // The text falls back to the throwable's localized message, then to "?". For example,
        // error("Net", null) with no throwable logs "Net: ?".
        reportCrashlyticsError(tag, message ?: e?.localizedMessage ?: "?", e)
    }

    fun warn(tag: String, message: String?, e: Throwable? = null) {
        reportCrashlyticsError(tag, message ?: e?.localizedMessage ?: "?", e)
    }
}
