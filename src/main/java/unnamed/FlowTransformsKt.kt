/*
 * Builds cold Flow operators over the upstream flow: each collect collects the source again,
 * either dropping nulls or running an action before passing each value on.
 */
package unnamed

fun <T : Any> Flow<T?>.filterNotNull(): Flow<T> = object : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        this@filterNotNull.collect { value ->
            if (value != null) collector.emit(value)
        }
    }
}

inline fun <T> Flow<T>.onEach(crossinline action: suspend (T) -> Unit): Flow<T> =
    object : Flow<T> {
        override suspend fun collect(collector: FlowCollector<T>) {
            this@onEach.collect { value ->
                action(value)
                collector.emit(value)
            }
        }
    }
