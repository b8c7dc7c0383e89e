/*
 * Wraps a Flow in ChannelFlowOperator so that it can carry context, capacity and overflow
 * settings. flowCollect passes each collection straight to the wrapped flow, and create builds a
 * new wrapper over that same flow with the new settings.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class FlowChannelWrapper<T>(
    flow: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -3,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowOperator<T, T>(
    flow,
    context,
    capacity,
    onBufferOverflow
) {
    override suspend fun flowCollect(collector: FlowCollector<T>) {
        flow.collect(collector)
    }

    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> =
        FlowChannelWrapper(
            flow,
            context,
            capacity,
            onBufferOverflow
        )

    /**
     * Hands back the wrapped flow itself, without any of the wrapper's settings.
     */
    override fun dropChannelOperators(): Flow<T> {
        return flow
    }

}
