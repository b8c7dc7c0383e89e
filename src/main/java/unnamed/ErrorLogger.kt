/*
 * Shared error consumer that logs stream failures through CrashlyticsLogger under "Session".
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer

internal val errorLog = Consumer<Throwable> { throwable ->
    CrashlyticsLogger.logError("Session", throwable.message, throwable)
}
