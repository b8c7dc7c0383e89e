/*
 * When run, cancels the wrapped coroutine with a timeout exception built from timeMillis and the
 * context's delay; its debug text shows timeMillis.
 */
package unnamed

import kotlin.coroutines.Continuation

internal class DelayedResume<in U, T : U>(
    private val timeMillis: Long,
    uCont: Continuation<U>
) : ResumableContinuation<T>(uCont.context, uCont), Runnable {
    override fun run() {
        cancelCoroutine(timeoutException(timeMillis, context.delay, this))
    }

    override fun toStringDetail(): String = super.toStringDetail() + "(timeMillis=$timeMillis)"
}
