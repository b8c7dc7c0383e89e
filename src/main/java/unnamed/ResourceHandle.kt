package unnamed

import io.reactivex.rxjava3.core.Observable

/**
 * One API resource as the app reads it: [get] serves the kept value while it is fresh and fetches
 * it otherwise; [asObservable] also sees every later fetch.
 */
interface ResourceHandle<T : Any> {
    fun get(): Observable<T>
    fun asObservable(): Observable<T>
    /** Lets the kept value go stale after [delayMillis]. */
    fun refresh(delayMillis: Long)
    /** Makes the kept value stale after [delayMillis]. */
    fun invalidateAfter(delayMillis: Long)
    /** Makes the kept value stale now, so the next [get] fetches again. */
    fun invalidate()
}
