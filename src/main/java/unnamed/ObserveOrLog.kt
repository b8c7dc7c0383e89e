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
