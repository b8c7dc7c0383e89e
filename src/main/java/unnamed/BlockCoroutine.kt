/*
 * Runs a suspend block as a lazily started coroutine: it is created inactive, and the block begins
 * only when the job is started.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.StandaloneCoroutine
import kotlinx.coroutines.intrinsics.startCoroutineCancellable

class BlockCoroutine(
    parentContext: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit,
): StandaloneCoroutine(parentContext, false) {
    /**
     * The block receives this coroutine as both its scope and its completion.
     */
    private val continuation: Continuation<Unit> = block.createCoroutineUnintercepted(this, this)

    override fun onStart() {
        continuation.startCoroutineCancellable(this)
    }
}
