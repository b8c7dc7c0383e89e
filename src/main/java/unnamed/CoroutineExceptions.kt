package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Passes [exception] to the [CoroutineExceptionHandler] of [context]; when there is none,
 * or when that handler throws, calls [handleCoroutineExceptionFallback] instead.
 */
fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    try {
        context[CoroutineExceptionHandler]?.let {
            it.handleException(context, exception)
            // Returning here means the fallback runs only when no handler is present.
            return
        }
    } catch (t: Throwable) {
        // The handler threw, so both exceptions travel on in one.
        handleCoroutineExceptionFallback(context, combineExceptions(exception, t))
        return
    }
    handleCoroutineExceptionFallback(context, exception)
}

fun combineExceptions(
    originalException: Throwable,
    thrownException: Throwable
): Throwable {
    // A handler that rethrows the same exception gets it back unwrapped.
    if (originalException === thrownException) return originalException
    // The handler's exception becomes the cause and the original is kept as suppressed.
    return RuntimeException("Exception while trying to handle coroutine exception", thrownException)
        .also { it.addSuppressed(originalException) }
}
