package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow

/**
 * A flow that can be combined with the given context, capacity and overflow policy into a new flow.
 */
public interface Fusable<out T> : Flow<T> {
    /**
     * Returns a new flow. The defaults add no context and suspend the sender when the buffer is
     * full.
     */
    public fun fuse(
        context: CoroutineContext = EmptyCoroutineContext,
        capacity: Int = -3,
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
    ): Flow<T>
}
