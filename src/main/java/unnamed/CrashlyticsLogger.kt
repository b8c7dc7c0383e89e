package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Writes log lines and non-fatal exceptions to Firebase Crashlytics.
 */
object CrashlyticsLogger {
    /**
     * Logs an error message to Crashlytics.
     */
    @JvmStatic
    fun error(tag: String, message: String?) {
        // Passes no throwable, so only a log line is written and nothing is recorded as an
        // exception.
        logError(tag, message)
    }

    /**
     * Logs a warning; nothing happens when both message and throwable are null.
     */
    @JvmStatic
    fun warn(tag: String, message: String?, throwable: Throwable? = null) {
        // A null message with a throwable still gets through and uses the throwable's message.
        if (message == null && throwable == null) return
        // This falls back to the throwable's plain message, not its localized one, and then to an
        // empty string.
        logMessage(tag, message ?: throwable?.message ?: "", throwable)
    }

    /**
     * Debug message; does nothing.
     */
    @JvmStatic
    fun debug(tag: String, message: String?) {
        // debugThrowable has an empty body, so debug output never reaches Crashlytics.
        debugThrowable(tag, message)
    }

    /**
     * Trace message; does nothing.
     */
    @JvmStatic
    fun traceThrowable(tag: String, message: String?, throwable: Throwable? = null) {
    }

    /**
     * Debug message with an optional throwable; does nothing.
     */
    @JvmStatic
    fun debugThrowable(tag: String, message: String?, throwable: Throwable? = null) {
    }

    /**
     * Logs a failure message to Crashlytics.
     */
    @JvmStatic
    fun failure(tag: String, message: String?) {
        logFailure(tag, message)
    }

    /**
     * Logs an error and records the throwable, if any. A missing message falls back
     * to the throwable's localized message, or "?".
     */
    @JvmStatic
    fun logError(tag: String, message: String? = null, throwable: Throwable? = null) {
        val finalMessage = message ?: throwable?.localizedMessage ?: "?"
        logAndRecord(tag, finalMessage, throwable)
    }

    /**
     * Logs a failure and records the throwable, if any. A missing message falls back
     * to the throwable's localized message, or "?".
     */
    @JvmStatic
    fun logFailure(tag: String, message: String? = null, throwable: Throwable? = null) {
        val finalMessage = message ?: throwable?.localizedMessage ?: "?"
        logAndRecord(tag, finalMessage, throwable)
    }

    /**
     * Logs the line only; a throwable is also recorded as a non-fatal exception.
     */
    fun logMessage(tag: String, message: String, throwable: Throwable?) {
        // Without a throwable only the line is logged and no non-fatal exception is recorded.
        if (throwable == null) {
            FirebaseCrashlytics.getInstance().log("$tag: $message")
        } else {
            logAndRecord(tag, message, throwable)
        }
    }

    /**
     * Logs the line and records the throwable, skipping throwables whose message
     * contains "Call not available".
     */
    fun logAndRecord(tag: String, message: String, throwable: Throwable?) {
        // A matching throwable suppresses both the log line and the recorded exception. The check
        // uses the plain message, not the localized one.
        if (throwable?.message?.contains("Call not available") == true) return
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.log("$tag: $message")
        throwable?.let { crashlytics.recordException(it) }
    }
}
