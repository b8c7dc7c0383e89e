/*
 * Flow helpers that collect a flow and ignore its values, run an action for each value, forward
 * one flow into a collector, and start collection in a given scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

suspend fun Flow<*>.drain() = collect {}

/**
 * buffer(0) hands each value over a rendezvous channel, so the action runs in its own coroutine.
 */
suspend fun <T> Flow<T>.collectEach(action: suspend (T) -> Unit) =
	this.onEach(action).buffer(0).collect()

suspend fun <T> FlowCollector<T>.emitAll(flow: Flow<T>) {
	ensureActive()
	flow.collect(this)
}

fun <T> Flow<T>.launchInScope(scope: CoroutineScope): Job = scope.launch { collect() }
