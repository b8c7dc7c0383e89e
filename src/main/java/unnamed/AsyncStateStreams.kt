package unnamed

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.Subject

/**
 * Stream helpers of the view models: feeding a subject from a stream, and mapping the data that a
 * stream of async states carries.
 */

/** Every value and the error of this stream go to [subject]. */
fun <T : Any> Observable<out T>.bindTo(subject: Subject<in T>): Disposable =
    subscribe({ subject.onNext(it) }, { subject.onError(it) })

/** Same as [bindTo]. */
fun <T : Any> Observable<out T>.subscribeTo(subject: Subject<in T>): Disposable = bindTo(subject)

/** Maps the data of each SuccessState through [transform]; loading and error states pass as they are. */
fun <T, R> Observable<out AsyncState<T>>.mapEither(transform: (T) -> R): Observable<AsyncState<R>> =
    map<AsyncState<R>> { state ->
        when (state) {
            is SuccessState -> SuccessState(transform(state.data))
            is Loading -> Loading(state.message)
            is ErrorState -> ErrorState(state.error)
        }
    }


/** [bindTo] for RxJava 3 streams. */
fun <T : Any> io.reactivex.rxjava3.core.Observable<out T>.bindTo(
    subject: io.reactivex.rxjava3.subjects.Subject<in T>
): io.reactivex.rxjava3.disposables.Disposable = subscribe({ subject.onNext(it) }, { subject.onError(it) })

/** [subscribeTo] for RxJava 3 streams. */
fun <T : Any> io.reactivex.rxjava3.core.Observable<out T>.subscribeTo(
    subject: io.reactivex.rxjava3.subjects.Subject<in T>
): io.reactivex.rxjava3.disposables.Disposable = bindTo(subject)
