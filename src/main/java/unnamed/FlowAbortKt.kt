package unnamed

import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * Rethrows **only** if [AbortFlowException.owner] is not the given [owner].
 */
public fun AbortFlowException.rethrowIfNotOwner(owner: ValueEmitter<*>) {
    if (this.owner !== owner) throw this
}
