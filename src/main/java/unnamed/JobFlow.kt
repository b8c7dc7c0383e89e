/*
 * Pairs a StateFlow with a ParentJob and delegates the StateFlow members to that flow. value is
 * read directly from it, and fuse passes context, capacity and overflow policy to fuseStateFlow.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.CoroutineContext

class JobFlow<T>(private val flow: StateFlow<T>, val job: ParentJob) : StateFlow<T> by flow, FuseableFlow<T> {

    override val value: T
        get() = flow.value

    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> {
        return fuseStateFlow(context, capacity, onBufferOverflow)
    }

}
