package unnamed

import io.reactivex.rxjava3.functions.Consumer

object RxFunctions {

    private const val TAG = "RxFunctions"

    /** An error handler for streams whose failures only need to be logged. */
    @JvmStatic
    fun errorConsumer(): Consumer<Throwable> = Consumer { CrashlyticsLogger.logError(TAG, it.message, it) }
}
