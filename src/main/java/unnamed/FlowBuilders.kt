/*
 * Factory helpers that wrap a suspend block, nothing, or one value into a Flow.
 */
package unnamed

object FlowBuilders {

    fun <T> buildFlow(block:suspend ProducerScope<T>.() -> Unit): Flow<T> = CallbackFlow(block)

    fun <T> emptyFlow(): Flow<T> = EmptyFlowObject

    fun <T> createCallbackFlow(block: suspend ValueEmitter<T>.() -> Unit): Flow<T> = BlockFlow(block)

    /**
     * Each collect call emits the value once and then returns, ending the flow.
     */
    fun <T> singleValueFlow(value:T): Flow<T> = object:Flow<T> {
        override suspend fun collect(collector: ValueEmitter<T>) {
            collector.emit(value)
        }
    }

}
