/*
 * Wraps a CoroutineDispatcher so that at most parallelism Worker runnables run on it at once. Each
 * dispatch queues the task, then starts a Worker only if a slot can be claimed under the lock;
 * workers drain the shared queue and give up their slot once it is empty. Delay calls go to the
 * wrapped dispatcher when it implements Delay, else to DefaultDelay.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

@OptIn(InternalCoroutinesApi::class)
internal class LimitedDispatcher(
    private val dispatcher: CoroutineDispatcher,
    private val parallelism: Int
) : CoroutineDispatcher(), Delay by (dispatcher as? Delay ?: DefaultDelay) {

    private val queue = LockFreeTaskQueue<Runnable>(false)
    private val lock = Any()

    @Volatile
    private var runningWorkers = 0

    @OptIn(InternalCoroutinesApi::class)
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        queue.addLast(block)
        // When all slots look taken, the queued task is left for a running worker to pick up.
        if (runningWorkers >= parallelism || !tryAcquireWorker()) return
        // No check for isDispatchNeeded here
        dispatcher.dispatch(this, Worker(takeNextTask() ?: return))
    }

    @OptIn(InternalCoroutinesApi::class)
    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        queue.addLast(block)
        if (runningWorkers >= parallelism || !tryAcquireWorker()) return
        dispatcher.dispatchYield(this, Worker(takeNextTask() ?: return))
    }

    inner class Worker(private var task: Runnable) : Runnable {
        override fun run() {
            var fairnessCounter = 0
            while (true) {
                try {
                    task.run()
                } catch (e: Throwable) {
                    // A failing task is reported but does not end the worker, so the rest of the
                    // queue keeps draining.
                    handleCoroutineException(EmptyCoroutineContext, e)
                }
                // Null means the slot was already released, so the worker just ends.
                task = takeNextTask() ?: return
                // After 16 tasks the worker is re-dispatched if the dispatcher asks for it
                if (++fairnessCounter >= 16 && dispatcher.isDispatchNeeded(this@LimitedDispatcher)) {
                    dispatcher.dispatch(this@LimitedDispatcher, this)
                    return
                }
            }
        }
    }

    private fun takeNextTask(): Runnable? {
        while (true) {
            queue.removeFirstOrNull()?.let { return it }
            // Releasing the slot and re-checking the size under the same lock as tryAcquireWorker
            // means a task queued just before the release is never stranded: either dispatch
            // claims the freed slot or this loop takes the task.
            synchronized(lock) {
                runningWorkers--
                if (queue.size == 0) return null
                runningWorkers++
            }
        }
    }

    private fun tryAcquireWorker(): Boolean {
        synchronized(lock) {
            if (runningWorkers >= parallelism) return false
            runningWorkers++
            return true
        }
    }
}
