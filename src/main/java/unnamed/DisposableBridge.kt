package unnamed

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Adds a subscription of an RxJava 2 stream (the view models on BaseViewModel) to an RxJava 3
 * container (a screen's pauseDisposables): clearing the container disposes it.
 */
operator fun CompositeDisposable.plusAssign(disposable: io.reactivex.disposables.Disposable) {
    add(Disposable.fromAction(disposable::dispose))
}
