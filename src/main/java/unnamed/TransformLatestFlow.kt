/*
 * Channel-based flow operator that runs transform for each upstream value and cancels the
 * transform still running for the previous value. flowCollect opens a coroutine scope and collects
 * upstream through a TransformLatestCollector. Every emission shares one job slot, so at most one
 * transform is active at a time. create rebuilds the operator with new context, capacity or
 * overflow settings when the flow is fused.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator

internal class TransformLatestFlow<T, R>(
    internal val transform: suspend (FlowCollector<R>, T) -> Unit,
    flow: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.OPTIONAL_CHANNEL,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowOperator<T, R>(flow, context, capacity, onBufferOverflow) {
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<R> = TransformLatestFlow(transform, flow, context, capacity, onBufferOverflow)

    override suspend fun flowCollect(collector: FlowCollector<R>) {
        coroutineScope {
            // Holds the job of the current transform; it starts empty, so the first value cancels
            // nothing.
            val childJob = Ref.ObjectRef<Job?>()
            flow.collect(
                TransformLatestCollector(
                    childJob,
                    this,
                    this@TransformLatestFlow,
                    collector
                )
            )
        }
    }
}
