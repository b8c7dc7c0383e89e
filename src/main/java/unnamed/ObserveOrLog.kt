package unnamed

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Subscribes to [source], handing each value to [onSuccessCallback] and an error to
 * [onErrorCallback]; without an error callback the error is logged.
 */
fun <T : Any> observeOrLog(
    source: Observable<T>,
    onErrorCallback: ((Throwable) -> Unit)? = null,
    onSuccessCallback: (T) -> Unit,
): Disposable = source.subscribe(onSuccessCallback) { error ->
    onErrorCallback?.invoke(error) ?: CrashlyticsLogger.logError("observeOrLog", error.message, error)
}

/** As [observeOrLog] for an RxJava 3 stream (the API's requests and resources). */
fun <T : Any> observeOrLog(
    source: io.reactivex.rxjava3.core.Observable<T>,
    onErrorCallback: ((Throwable) -> Unit)? = null,
    onSuccessCallback: (T) -> Unit,
): io.reactivex.rxjava3.disposables.Disposable = source.subscribe(onSuccessCallback) { error ->
    onErrorCallback?.invoke(error) ?: CrashlyticsLogger.logError("observeOrLog", error.message, error)
}
