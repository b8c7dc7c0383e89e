/*
 * A coroutine dispatcher that hands every dispatched block to a WorkerPool built from the
 * constructor's pool sizes, idle keep-alive time and name.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

open class SchedulerDispatcher(
    private val corePoolSize: Int,
    private val maxPoolSize: Int,
    private val idleWorkerKeepAliveNs: Long,
    private val schedulerName: String
) : CoroutineDispatcher() {

    fun createScheduler() = WorkerPool(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName)

    override fun dispatch(context: CoroutineContext, block: Runnable): Unit = scheduler.dispatch(block)

    /**
     * Same as dispatch, except that it passes tailDispatch = true.
     */
    override fun dispatchYield(context: CoroutineContext, block: Runnable): Unit = scheduler.dispatch(block, tailDispatch = true)

    fun dispatchInternal(block: Runnable, context: TaskModeSource, tailDispatch: Boolean) = scheduler.dispatch(block, context, tailDispatch)

    /**
     * Built once during construction; the constructor parameters are already set by then, so
     * createScheduler sees them.
     */
    private var scheduler = createScheduler()
}
