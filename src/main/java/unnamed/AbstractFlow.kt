package unnamed

import kotlin.coroutines.coroutineContext

abstract class AbstractFlow<T> : Flow<T> {

    /**
     * Final, so every collection goes through the SafeCollector wrapper before reaching f.
     */
    final override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            f(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    /**
     * Does the collection.
     *
     * [collect] passes the [collector] wrapped in a [SafeCollector].
     */
    abstract suspend fun f(collector: FlowCollector<T>)
}
