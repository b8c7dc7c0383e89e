package unnamed

/**
 * The error log as the screens name it; every entry goes to Crashlytics through
 * [CrashlyticsLogger.logError].
 */
object AppLogger {
    @JvmStatic
    fun logError(tag: String, message: String?, throwable: Throwable?) = CrashlyticsLogger.logError(tag, message, throwable)

    @JvmStatic
    fun error(tag: String, message: String?, throwable: Throwable?) = CrashlyticsLogger.logError(tag, message, throwable)

    @JvmStatic
    fun e(tag: String, message: String?, throwable: Throwable?) = CrashlyticsLogger.logError(tag, message, throwable)
}
