/*
 * A CancellationException with a fixed message for a coroutine scope leaving the composition.
 */
package unnamed

import java.util.concurrent.CancellationException

// Skips capturing the stack trace.
internal class ScopeLeftCancellationException :
    CancellationException("The coroutine scope left the composition") {
    /**
     * The Throwable constructor calls this, so no trace is ever recorded.
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
