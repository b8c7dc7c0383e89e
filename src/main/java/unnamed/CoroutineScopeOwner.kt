/*
 * Requires implementers to expose a read-only CoroutineContext named coroutineContext.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface CoroutineScopeOwner {
    val coroutineContext: CoroutineContext
}
