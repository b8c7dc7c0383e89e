/*
 * Chooses how a suspend block starts. DEFAULT starts it cancellably, ATOMIC starts it directly,
 * UNDISPATCHED starts it undispatched, and LAZY starts nothing.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.startCoroutine

public enum class CoroutineStart {
    
    DEFAULT,
    
    LAZY,
    
    ATOMIC,
    
    UNDISPATCHED;
    
    public val isLazy: Boolean get() = this === LAZY
    

    /**
     * LAZY only returns Unit, so the caller must start that block later.
     */
    public operator fun <R, T> invoke(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) = when (this) {
        DEFAULT -> block.startCoroutineCancellable(receiver, completion)
        ATOMIC -> block.startCoroutine(receiver, completion)
        UNDISPATCHED -> block.startCoroutineUndispatched(receiver, completion)
        LAZY -> Unit
    }
}
