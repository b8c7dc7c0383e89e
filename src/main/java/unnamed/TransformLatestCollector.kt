package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChildCancelledException
import kotlinx.coroutines.launch

/**
 * The flow collector that collects the latest source and performs the transformation
 */
internal class TransformLatestCollector<T, R>(
    private val childJob: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val flow: TransformLatestFlow<T, R>,
    private val collector: FlowCollector<R>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Cancel previous if needed before dispatching the new one
        childJob.element?.let {
            // join waits until the cancelled transform has finished, so two transforms never emit
            // to the collector at the same time.
            it.cancel(ChildCancelledException())
            it.join()
        }

        // Run the transformation concurrently in the scope
        childJob.element = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            flow.transform(collector, value)
        }
    }
}
