package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * A context element that can be copied and merged for child contexts.
 */
internal interface StateContext<S> : StateStore<S> {
    fun copy(): StateContext<S>

    /**
     * The given element takes precedence over this one in the resulting context.
     */
    fun mergeWith(overwritingElement: CoroutineContext.Element): CoroutineContext
}
