package unnamed

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.internal.UndeliveredElementException

internal fun <E> OneArgFunction<E, Unit>.callUndeliveredElement(element: E, context: CoroutineContext) {
    // Reports to ErrorHandler only when the handler threw.
    callUndeliveredElementCatching(element, null)?.let { ex ->
             ErrorHandler.invoke(context,ex)
        }
}

/**
 * Invokes this handler for [element]. A failure is wrapped in a new [UndeliveredElementException],
 * or added as suppressed to [undeliveredElementException] when that one is given and not caused by it.
 * Returns the resulting exception, or [undeliveredElementException] when nothing was thrown.
 */
internal fun <E> OneArgFunction<E, Unit>.callUndeliveredElementCatching(
    element: E,
    undeliveredElementException: UndeliveredElementException? = null
): UndeliveredElementException? {
    try {
        invoke(element)
    } catch (ex: Throwable) {
        // If the handler rethrew the existing exception's own cause, a new exception is returned
        // instead of adding it as suppressed.
        if (undeliveredElementException == null || undeliveredElementException.cause === ex) {
            return UndeliveredElementException("Exception in undelivered element handler for $element", ex)
        }
        undeliveredElementException.addSuppressed(ex)
    }
    return undeliveredElementException
}

/**
 * The returned lambda ignores its Throwable argument.
 */
internal fun <E> undeliveredElementHandler(onUndeliveredElement: OneArgFunction<E, Unit>, element: E, context: CoroutineContext):
        OneArgFunction<Throwable, Unit> =  { onUndeliveredElement.callUndeliveredElement(element, context) }
