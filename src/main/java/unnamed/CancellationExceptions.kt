/*
 * Builds a CancellationException that carries both the given message and cause.
 */
package unnamed

import java.util.concurrent.CancellationException

fun createCancellation(
    message: String?,
    cause: Throwable?,
): CancellationException {
    val exception = CancellationException(message)
    exception.initCause(cause)
    return exception
}
