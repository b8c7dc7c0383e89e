/*
 * Adds a flow operator that skips leading values while a predicate holds, then passes every later
 * value through unchanged.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public fun <T> Flow<T>.dropWhile(predicate: suspend (T) -> Boolean): Flow<T> = object : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // The flag is local to each collect call, so every new collector starts dropping again.
        var dropping = true
        this@dropWhile.collect { value ->
            if (dropping) {
                if (predicate(value)) {
                    // For example, with `it < 3` on 1, 2, 5, 1, the output is 5, 1.
                    return@collect
                } else {
                    dropping = false
                }
            }
            // Once one value passed, later values are emitted without checking the predicate
            collector.emit(value)
        }
    }
}
