/*
 * Declares hooks that decide whether a flow runs and which continuations it supplies.
 */
package unnamed

import kotlin.coroutines.Continuation

abstract class FlowDispatcher<F> {
    abstract fun shouldRun(flow: F) : Boolean
    abstract fun getSuspendFunctions(flow: F) : Array<Continuation<Unit>>
}
