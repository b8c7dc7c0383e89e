/*
 * Helpers for building and controlling coroutine scopes: constructors that make sure the scope has
 * a Job, plus cancel, child-cancel and activity checks that act on that Job.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * Adds a new Job only when the context has none, so cancel below finds a job on scopes built here.
 */
fun CoroutineScope(context: CoroutineContext): CoroutineScope = kotlinx.coroutines.CoroutineScope(
    if (context[Job] != null) context else context + Job()
)

/**
 * The SupervisorJob keeps one child's failure from cancelling its siblings, and the work runs on
 * the Default dispatcher.
 */
fun createScope(): CoroutineScope = kotlinx.coroutines.CoroutineScope(SupervisorJob() + Dispatchers.Default)

fun CoroutineScope.cancelWithMessage(message: String, cause: Throwable?) {
    cancel(kotlinx.coroutines.CancellationException(message, cause))
}

fun CoroutineScope.cancel(cause: java.util.concurrent.CancellationException? = null) {
    val job = coroutineContext[Job]
        ?: error("Scope cannot be cancelled because it does not have a job: $this")
    job.cancel(cause)
}

suspend fun <R> runCoroutineScope(block: suspend CoroutineScope.() -> R): R {
    return coroutineScope(block)
}

fun CoroutineScope.cancelChildren() {
    coroutineContext.cancelChildren()
}

fun CoroutineScope.isActive(): Boolean {
    // A scope without a Job counts as active.
    return coroutineContext[Job]?.isActive ?: true
}

fun CoroutineScope.contextPlus(context: CoroutineContext): CoroutineScope {
    return kotlinx.coroutines.CoroutineScope(coroutineContext + context)
}
