/*
 * Lets a coroutine yield its thread, checking for cancellation first and returning at once when no
 * dispatcher is there to take it.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

public suspend fun yieldNow(): Unit = suspendCoroutineUninterceptedOrReturn { cont ->
    val context = cont.context
    context.ensureActive()
    val dispatchedContinuation = cont.intercepted() as? DispatchedContinuation<Unit>
    val result: Any? = if (dispatchedContinuation == null) {
        Unit
    } else if (dispatchedContinuation.dispatcher.isDispatchNeeded(context)) {
        dispatchedContinuation.dispatchYield(context, Unit)
        COROUTINE_SUSPENDED
    } else {
        val yieldContext = YieldContext()
        dispatchedContinuation.dispatchYield(
            context + yieldContext,
            Unit
        )
        // The yield context records whether the dispatcher ran the continuation unconfined
        if (yieldContext.dispatcherWasUnconfined) {
            // Suspends only if isYieldable() holds; otherwise it returns without suspending.
            if (dispatchedContinuation.isYieldable()) COROUTINE_SUSPENDED else Unit
        } else {
            COROUTINE_SUSPENDED
        }
    }
    result
}
