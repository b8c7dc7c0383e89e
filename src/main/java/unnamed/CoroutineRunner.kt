/*
 * Runs a recursive suspend block without growing the call stack. Each yieldValue call suspends the
 * caller, and the runUntilComplete loop then invokes the block again for the new input. The runner
 * itself is the outermost continuation, so its resumeWith stores the final result and ends the
 * loop.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class CoroutineRunner<T, R>(
    block: suspend RecursiveScope<T, R>.(T) -> R,
    value: T
) : RecursiveScope<T, R>(), Continuation<R> {
    private var block: suspend RecursiveScope<*, *>.(Any?) -> Any? =
        block as suspend RecursiveScope<*, *>.(Any?) -> Any?
    private var input: Any? = value
    private var continuation: Continuation<Any?>? = this as Continuation<Any?>
    /**
     * state holds the default marker until a result is stored in it.
     */
    private var state: Result<Any?> = MappingUtils.defaultValue

    override suspend fun yieldValue(value: T): R {
        // Records the caller's continuation and the next input, then suspends. runUntilComplete
        // calls the block with them, so each recursion level starts from the loop rather than
        // nested in this frame.
        return suspendCoroutineUninterceptedOrReturn { c ->
            continuation = c as Continuation<Any?>
            input = value
            COROUTINE_SUSPENDED
        }
    }

    // Drives the suspended calls in a loop instead of on the call stack.
    fun runUntilComplete(): R {
        while (true) {
            val state = state
            val continuation = continuation

            // A null continuation means the runner's resumeWith has run, so getOrThrow returns the
            // final value or rethrows its exception.
            if (continuation == null) {
                return state.getOrThrow() as R
            } else if (state == MappingUtils.defaultValue) {
                // The block is called as a three-argument function with the captured continuation
                // last. A thrown exception is passed to that continuation as a failure instead of
                // escaping the loop.
                val result: Any? = try {
                    (block as Function3<RecursiveScope<*, *>, Any?, Continuation<Any?>, Any?>)
                        .invoke(this, input, continuation)
                } catch (t: Throwable) {
                    continuation.resumeWith(Result.failure(t))
                    continue
                }

                // COROUTINE_SUSPENDED means the block yielded again and already stored a new
                // continuation. Any other value is handed directly to the waiting caller.
                if (result !== COROUTINE_SUSPENDED) {
                    continuation.resumeWith(Result.success(result))
                }
            } else {
                // A stored result is reset to the marker before it is passed on.
                this.state = MappingUtils.defaultValue
                continuation.resumeWith(state)
            }
        }
    }

    /**
     * Clearing continuation makes the next loop pass return the stored result.
     */
    override fun resumeWith(result: Result<R>) {
        continuation = null
        state = result
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
