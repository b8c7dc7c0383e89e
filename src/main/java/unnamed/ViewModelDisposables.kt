package unnamed

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables

/**
 * Adds a subscription of an RxJava 3 stream (the API resources) to an RxJava 2 container (a view
 * model's disposables on BaseViewModel): clearing the container disposes it.
 */
operator fun CompositeDisposable.plusAssign(disposable: io.reactivex.rxjava3.disposables.Disposable) {
    add(Disposables.fromAction(disposable::dispose))
}

/** Adds a subscription of an RxJava 3 stream to an RxJava 2 container, as [plusAssign] does. */
fun CompositeDisposable.add(disposable: io.reactivex.rxjava3.disposables.Disposable): Boolean =
    add(Disposables.fromAction(disposable::dispose))
