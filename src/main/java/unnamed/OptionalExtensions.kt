package unnamed

import io.reactivex.rxjava3.core.Observable

/**
 * An Absent input skips mapper and stays Absent.
 */
fun <I, O> Optional<out I>.mapValue(mapper: (I) -> O) =
    when (this) {
        is Optional.Absent -> Optional.Absent
        is Optional.Present -> Optional.Present(mapper(value))
    }

/**
 * Wraps T to Optional<T>, and catches any error to log it and return Optional.Absent
 */
fun <T : Any> Observable<out T>.wrapOptional(): Observable<Optional<T>> {
    // After logging, an error ends the stream with a single Absent, so no later values follow.
    return map<Optional<T>> { Optional.of(it) }.onErrorReturn {
        CrashlyticsLogger.logError("Optional", it.message, it)
        Optional.Absent
    }
}
