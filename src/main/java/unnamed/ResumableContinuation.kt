/*
 * Wraps a Continuation for p1 and forwards results to it. S0 resumes it directly with the zy0.a
 * result, while B passes that result to kv1.c together with bi3.b of the continuation. callerFrame
 * exposes the wrapped continuation when it is an mb1.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

open class ResumableContinuation<T>(
    context: CoroutineContext,
    private val continuation: Continuation<T>
) : p1<T>(context, true, true), mb1 {

    override fun B(o: Any?) {
        kv1.c(bi3.b(continuation), zy0.a(o, continuation))
    }

    override fun S0(o: Any?) {
        continuation.resumeWith(zy0.a(o, continuation))
    }

    final override val callerFrame: mb1?
        get() = continuation as? mb1

    final override fun q0(): Boolean = true
}
