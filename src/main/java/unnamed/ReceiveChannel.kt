package unnamed

import java.util.concurrent.CancellationException

/**
 * A channel that elements can be received from.
 */
interface ReceiveChannel<out E> {
    /**
     * Only tryReceive and cancel are non-suspending, so only they can be called outside a
     * coroutine.
     */
    fun tryReceive(): Any?
    fun cancel(cause: CancellationException?)
    suspend fun receive(): E
    suspend fun receiveCatching(): fm0<E>
    operator fun iterator(): dm0<E>
}
