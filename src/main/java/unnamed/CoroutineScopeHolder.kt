/*
 * Cancels the held coroutine scope with ScopeLeftCancellationException when paused or disposed;
 * attaching does nothing.
 */
package unnamed

class CoroutineScopeHolder(
    val coroutineScope: CoroutineScopeOwner
) : IndicationInstance {

    override fun onAttach() {}

    override fun onPause() {
        CoroutineScopes.cancelScope(coroutineScope, ScopeLeftCancellationException())
    }

    override fun onDispose() {
        CoroutineScopes.cancelScope(coroutineScope, ScopeLeftCancellationException())
    }
}
