package unnamed

import kotlin.coroutines.CoroutineContext

object IoDispatcher : CoroutineDispatcher() {

    override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        // Invalid limits are rejected before the pool-size comparison.
        ParallelismChecker.checkParallelism(parallelism)
        // A limit at or above the pool size limits nothing, so this dispatcher is reused.
        return if (parallelism >= DefaultScheduler.MAX_POOL_SIZE) {
            this
        } else super.limitedParallelism(parallelism)
    }

    /**
     * Both paths tag work with the blocking context and differ only in the final flag, which is
     * true when yielding.
     */
    override fun dispatch(context: CoroutineContext, block: Runnable) = WorkerScheduler.INSTANCE.dispatchWithContext(block, DefaultScheduler.BLOCKING_CONTEXT, false)
    override fun dispatchYield(context: CoroutineContext, block: Runnable) = WorkerScheduler.INSTANCE.dispatchWithContext(block, DefaultScheduler.BLOCKING_CONTEXT, true)

}
