/*
 * Combines two flows through a transform, either with the library combine operator or with a
 * hand-built Flow over combineInternal.
 */
package unnamed

fun <T1, T2, R> combine(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    transform: suspend (T1, T2) -> R
): Flow<R> =
    flow.combine(flow2, transform)

private fun <T> defaultProvider(): () -> Array<T>? = { null }

fun <T1, T2, R> combineFlows(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    transform: suspend (T1, T2) -> R
): Flow<R> {
    // Each collect starts a new combineInternal run over both flows. Values arrive as an array in
    // flow order, so index 0 is cast to T1 and index 1 to T2.
    return object : Flow<R> {
        override suspend fun collect(collector: FlowCollector<R>) {
            combineInternal(
                collector,
                arrayOf(flow1, flow2),
                defaultProvider()
            ) { values ->
                emit(transform(values[0] as T1, values[1] as T2))
            }
        }
    }
}
