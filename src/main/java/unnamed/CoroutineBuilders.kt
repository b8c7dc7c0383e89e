/*
 * Coroutine builders on CoroutineScopeOwner. async and launch derive a child context, pick either
 * a lazy coroutine that keeps the block for later or an eager one, start it with the block and
 * return it as the handle. withContext suspends the caller and merges the given context into the
 * caller's. Depending on how far the context changed, it runs the block undispatched on the
 * current thread or sends it through the new dispatcher.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

fun <T> CoroutineScopeOwner.async(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScopeOwner.() -> T
): DeferredResult<T> {
    val newContext = newCoroutineContext(context)
    // A lazy start needs the block stored in the coroutine, because nothing runs until the
    // coroutine is started later; an eager coroutine receives the block only through start.
    val coroutine = if (start.isLazy)
        ScopedCoroutine(
            newContext,
            block
        ) else
        DeferredValue<T>(
            newContext,
            true
        )
    coroutine.start(start, coroutine, block)
    return coroutine
}

fun CoroutineScopeOwner.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScopeOwner.() -> Unit
): ParentJob {
    val newContext = newCoroutineContext(context)
    val coroutine = if (start.isLazy)
        BlockCoroutine(
            newContext,
            block
        ) else
        LaunchedCoroutine(
            newContext,
            true
        )
    coroutine.start(start, coroutine, block)
    return coroutine
}

suspend fun <T> withContext(
    context: CoroutineContext,
    block: suspend CoroutineScopeOwner.() -> T
): T =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val oldContext = uCont.context
        val newContext = oldContext.newCoroutineContext(context)
        // always check for cancellation of new context
        newContext.ensureActive()
        // FAST PATH #1 -- new context is the same as the old one
        if (newContext === oldContext) {
            val coroutine = ResumableContinuation(newContext, uCont)
            @Suppress("UNCHECKED_CAST")
            return@suspendCoroutineUninterceptedOrReturn coroutine.startUndispatchedOrReturn(coroutine, block)
        }
        // FAST PATH #2 -- the continuation interceptor is the same as the old one
        if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
            val coroutine = SameDispatcherCoroutine(newContext, uCont)
            val undispatchedContext = coroutine.context
            // Installs the new context's thread-bound state for the undispatched run; the finally
            // block restores the caller's state even if the block throws.
            val oldThreadState = updateThreadContext(undispatchedContext, null)
            return@suspendCoroutineUninterceptedOrReturn try {
                coroutine.startUndispatchedOrReturn(coroutine, block)
            } finally {
                restoreThreadContext(undispatchedContext, oldThreadState)
            }
        }
        // SLOW PATH -- use new dispatcher
        val coroutine = DispatchingCoroutine(newContext, uCont)
        startCoroutineCancellable(block, coroutine, coroutine)
        coroutine.getResult()
    }
