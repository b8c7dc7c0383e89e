package unnamed

import io.reactivex.Observable

/**
 * A [ResourceHandle] as the RxJava 2 screens read it: [get] serves the handle's value, converted by
 * [convert], on an RxJava 2 stream; [invalidate] makes the handle's kept value stale.
 */
class LegacyResource<S : Any, T : Any>(private val handle: ResourceHandle<S>, private val convert: (S) -> T) {

    fun get(): Observable<T> = Observable.create { emitter ->
        val disposable = handle.get().map(convert).subscribe(emitter::onNext, emitter::tryOnError, emitter::onComplete)
        emitter.setCancellable(disposable::dispose)
    }

    fun invalidate() = handle.invalidate()

    companion object {
        fun <T : Any> of(handle: ResourceHandle<T>): LegacyResource<T, T> = LegacyResource(handle) { it }
    }
}
