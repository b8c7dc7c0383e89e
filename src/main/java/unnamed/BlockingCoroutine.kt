/*
 * Runs a coroutine to completion while blocking the calling thread. joinBlocking drains the
 * optional event loop and parks between events, and afterCompletion wakes the parked thread when
 * the coroutine finishes on another thread.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

import java.util.concurrent.locks.LockSupport

internal class BlockingCoroutine<T>(
    parentContext: CoroutineContext,
    private val blockedThread: Thread,
    private val eventLoop: EventLoop?
) : AbstractCoroutine<T>(parentContext, true, true) {
    override val isScopedCoroutine: Boolean get() = true

    /**
     * Unparking is skipped on the blocked thread itself, because that thread is not parked while
     * it runs the completion.
     */
    override fun afterCompletion(state: Any?) {
        if (Thread.currentThread() != blockedThread) {
            TraceHook.mark()
            LockSupport.unpark(blockedThread)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun joinBlocking(): T {
        TraceHook.mark()
        try {
            eventLoop?.incrementUseCount()
            try {
                while (true) {
                    @Suppress("DEPRECATION")
                    if (Thread.interrupted()) throw InterruptedException().also { cancel(it) }
                    // With no event loop the park time is unbounded, so only the unpark from
                    // afterCompletion or an interrupt ends the wait.
                    val parkNanos = eventLoop?.processNextEvent() ?: Long.MAX_VALUE
                    // check for completion before parking
                    if (isCompleted) break
                    TraceHook.mark()
                    LockSupport.parkNanos(this, parkNanos)
                }
            } finally {
                eventLoop?.decrementUseCount()
            }
        } finally {
            TraceHook.mark()
        }
        // A cancelled or failed result is rethrown as its cause; any other state is returned as
        // the value.
        val state = this.state.unboxState()
        (state as? CancelCause)?.let { throw it.cause }
        return state as T
    }
}
