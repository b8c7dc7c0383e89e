/*
 * Callback contract pairing a coroutine context with resumeWith, which takes a Result.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public interface Continuation2<in T> {
    public val context: CoroutineContext

    public fun resumeWith(result: Result<T>)
}
