package unnamed

import io.reactivex.rxjava3.functions.Consumer

/**
 * The app's log: every line goes to Crashlytics through [CrashlyticsLogger]; debug lines are
 * dropped there, as in CrashlyticsLogger itself.
 */
object AppLog {

    /** Error consumer for Rx streams: logs the throwable under the "AppLog" tag. */
    @JvmField
    val LOG: Consumer<Throwable> = Consumer { throwable ->
        CrashlyticsLogger.logError("AppLog", throwable.message, throwable)
    }

    @JvmStatic
    fun debug(tag: String, message: String?) = CrashlyticsLogger.debug(tag, message)

    @JvmStatic
    @JvmOverloads
    fun warning(tag: String, message: String?, throwable: Throwable? = null) =
        CrashlyticsLogger.warn(tag, message, throwable)

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String, message: String?, throwable: Throwable? = null) = warning(tag, message, throwable)

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, message: String?, throwable: Throwable? = null) =
        CrashlyticsLogger.logError(tag, message, throwable)

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, message: String?, throwable: Throwable? = null) = error(tag, message, throwable)
}
