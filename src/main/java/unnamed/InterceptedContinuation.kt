package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class InterceptedContinuation(
    completion: Continuation<Any?>?,
    private val _context: CoroutineContext?
) : ky(completion) {
    /**
     * Throws if built with a null context. The one-argument constructor passes null when
     * completion is null.
     */
    override val context: CoroutineContext
        get() = _context!!

    @Transient
    private var intercepted: Continuation<Any?>? = null

    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    /**
     * Intercepts this continuation with the context [ContinuationInterceptor], if present in the context,
     * and caches it. If the value is already cached, the same value is returned.
     */
    fun intercepted(): Continuation<Any?> {
        var intercepted = intercepted
        if (intercepted == null) {
            val interceptor = context[ContinuationInterceptor]
            // With no interceptor, this continuation itself is cached, so the lookup happens only
            // once.
            intercepted = interceptor?.interceptContinuation(this) ?: this
            this.intercepted = intercepted
        }
        return intercepted
    }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        // Nothing to release when intercepted() cached this continuation itself.
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = ty0
    }
}
