/*
 * Delegates collection to the wrapped flow and holds a ParentJob. It answers fuse by passing
 * itself, the context, the capacity and the overflow policy to fuseFlow.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext

class JobBoundFlow<T>(flow: Flow<T>, private val job: ParentJob) :
    Flow<T> by flow, FusedFlow<T>, Fusable<T> {

    override fun fuse(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): FusedFlow<T> = fuseFlow(this, context, capacity, onBufferOverflow)
}
