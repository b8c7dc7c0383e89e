/*
 * A typed Deferred that always initializes its parent job; getCompleted and await cast the untyped
 * internal result back to T.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public open class DeferredValue<T>(parentContext: CoroutineContext, active: Boolean) :
        AbstractDeferred<T>(parentContext, initParentJob = true, active = active), Deferred<T> {

    @Suppress("UNCHECKED_CAST")
    override fun getCompleted(): T = getCompletedInternal() as T

    @Suppress("UNCHECKED_CAST")
    override suspend fun await(): T = awaitInternal() as T

}
