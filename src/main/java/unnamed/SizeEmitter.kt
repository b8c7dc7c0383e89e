package unnamed

import kotlinx.coroutines.CompletableDeferred

/**
 * Holds a size that is supplied once and awaited by callers.
 */
class SizeEmitter {
    private val sizeFlow = CompletableDeferred<Size>()

    /**
     * Supplies the size to everyone waiting for it.
     */
    fun updateSize(size: Size) {
        // Only the first call takes effect. Later sizes are ignored once the deferred has
        // completed.
        sizeFlow.complete(size)
    }

    /** Suspends until a size has been supplied, then returns it. */
    suspend fun receiveSize(): Size = sizeFlow.await()
}
