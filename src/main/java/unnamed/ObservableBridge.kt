package unnamed

/**
 * This RxJava 3 stream as an RxJava 2 Observable, for the models that run on RxJava 2 while the
 * resources they read are RxJava 3; disposing the RxJava 2 subscription disposes the source's.
 */
fun <T : Any> io.reactivex.rxjava3.core.Observable<T>.toV2(): io.reactivex.Observable<T> =
    io.reactivex.Observable.create { emitter ->
        val disposable = subscribe({ emitter.onNext(it) }, { emitter.tryOnError(it) }, { emitter.onComplete() })
        emitter.setCancellable { disposable.dispose() }
    }
