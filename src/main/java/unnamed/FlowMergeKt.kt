/*
 * Provides a concurrency setting and two DataFlow operators; mapLatest emits one transformed value
 * per upstream value through FlowOperators.transformLatest.
 */
package unnamed

/**
 * 16 is passed as the default, and 1 and Integer.MAX_VALUE as the bounds.
 */
val defaultConcurrency: Int = SystemPropertyReader.readInt("kotlinx.coroutines.flow.defaultConcurrency", 16, 1, Integer.MAX_VALUE)

fun <T, R> mapLatest(
    receiver: DataFlow<T>,
    transform: suspend (T) -> R
): DataFlow<R> {
    return FlowOperators.transformLatest(receiver) { value ->
        emit(transform(value))
    }
}

fun <T, R> transformFlow(
    receiver: DataFlow<T>,
    transform: suspend DataCollector<R>.(T) -> Unit
): DataFlow<R> {
    return TransformLatestFlow(transform, receiver)
}
