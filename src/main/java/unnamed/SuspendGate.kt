/*
 * Lets coroutines suspend while the gate is closed and resumes them when it is opened again.
 * Waiters queue in a list guarded by lock. open swaps that list with a spare one before resuming
 * them, so both lists are reused.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** 用于协程挂起的门，可以关闭、打开和在关闭时等待。 */
class SuspendGate {
    private val lock = Any()
    private var waiters = mutableListOf<Continuation<Unit>>()
    private var pendingWaiters = mutableListOf<Continuation<Unit>>()
    private var open = true

    suspend fun await() {
        if (isOpen()) {
            return
        }
        suspendCancellableCoroutine { cont ->
            synchronized(lock) {
                // Checks again under the lock, because open may have run between isOpen and here.
                if (open) cont.resume(Unit) else waiters.add(cont)
            }
            // Removes a cancelled waiter so a later open does not try to resume it.
            cont.invokeOnCancellation {
                synchronized(lock) {
                    waiters.remove(cont)
                }
            }
        }
    }

    fun close() {
        synchronized(lock) {
            open = false
        }
    }

    fun isOpen(): Boolean = synchronized(lock) { open }

    fun open() {
        synchronized(lock) {
            // isOpen takes the same lock again; JVM monitors are reentrant, so this cannot
            // deadlock.
            if (isOpen()) return
            val currentPendingWaiters = waiters
            waiters = pendingWaiters
            pendingWaiters = currentPendingWaiters
            open = true
            currentPendingWaiters.forEach { it.resume(Unit) }
            // Empties the swapped-out list so it can serve as the spare on the next open.
            currentPendingWaiters.clear()
        }
    }
}
