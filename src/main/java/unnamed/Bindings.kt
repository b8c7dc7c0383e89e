package unnamed

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.Subject

/**
 * Connects a stream to the subject that republishes it (a view model's state subject).
 */
object Bindings {
    /** Every value of [source] goes to [target]; the caller disposes the returned subscription. */
    fun <T : Any> bind(source: Observable<T>, target: Subject<T>): Disposable =
        source.subscribe(target::onNext, target::onError)
}
