/*
 * A deferred value completed from outside the job. complete and completeExceptionally move the job
 * to completing, wrapping the exception, and await and getCompleted cast the stored result back to
 * T.
 */
package unnamed

@OptIn(InternalCoroutinesApi::class)
private class CompletableDeferredImpl<T>(parent: Job?) : JobSupport(true), CompletableDeferred<T> {
    init { initParentJob(parent) }
    override fun complete(value: T) = makeCompleting(value)
    override fun completeExceptionally(exception: Throwable) = makeCompleting(CompletedExceptionally(exception))
    override val onCancelComplete: Boolean get() = true
    @Suppress("UNCHECKED_CAST")
    override suspend fun await(): T = awaitInternal() as T
    @Suppress("UNCHECKED_CAST")
    override fun getCompleted(): T = getCompletedInternal() as T
}
