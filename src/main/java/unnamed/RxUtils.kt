package unnamed

import io.reactivex.rxjava3.core.Completable as Completable3
import io.reactivex.rxjava3.core.Observable as Observable3
import io.reactivex.rxjava3.disposables.Disposable as Disposable3
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Subscriptions that the screens and view models hand to their disposables: a stream fed into a
 * subject, or a stream with its value and error handlers. RxJava 2 streams give RxJava 2
 * disposables, RxJava 3 streams RxJava 3 ones.
 */
object RxUtils {
    /** Feeds every value of [source] into [target]; an error of [source] ends the feed. */
    @JvmStatic
    fun <T : Any> bindTo(source: Observable<out T>, target: Observer<in T>): Disposable =
        source.subscribe({ target.onNext(it) }, { target.onError(it) })

    /** Feeds every value of [source] into [target], as [bindTo] does. */
    @JvmStatic
    fun <T : Any> subscribe(source: Observable<out T>, target: Observer<in T>): Disposable = bindTo(source, target)

    @JvmStatic
    fun <T : Any> subscribe(source: Observable<T>, onError: (Throwable) -> Unit, onNext: (T) -> Unit): Disposable =
        source.subscribe({ onNext(it) }, { onError(it) })

    @JvmStatic
    fun <T : Any> subscribe(source: Observable3<T>, onError: (Throwable) -> Unit, onNext: (T) -> Unit): Disposable3 =
        source.subscribe({ onNext(it) }, { onError(it) })

    /** Runs [source]; [onComplete] follows its end, [onError] its failure. */
    @JvmStatic
    fun subscribe(source: Completable3, onError: (Throwable) -> Unit, onComplete: () -> Unit): Disposable3 =
        source.subscribe({ onComplete() }, { onError(it) })

    @JvmStatic
    fun <T : Any> subscribeBy(source: Observable<T>, onError: (Throwable) -> Unit, onValueReceived: (T) -> Unit): Disposable =
        subscribe(source, onError, onValueReceived)

    @JvmStatic
    fun <T : Any> subscribeBy(source: Observable3<T>, onError: (Throwable) -> Unit, onValueReceived: (T) -> Unit): Disposable3 =
        subscribe(source, onError, onValueReceived)
}
