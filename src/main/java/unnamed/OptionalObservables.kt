package unnamed

import io.reactivex.rxjava3.core.Observable

/**
 * Turns a source that may fail or stay empty into one of Optionals, so that a combine over several
 * sources still emits when one of them has nothing.
 */
object OptionalObservables {
    /** Each value becomes Present; a failure, or completing without a value, becomes Absent. */
    fun <T : Any> wrap(source: Observable<T>): Observable<Optional<T>> =
        source.map<Optional<T>> { Optional.of(it) }
            .onErrorReturnItem(Optional.Absent)
            .defaultIfEmpty(Optional.Absent)
}
