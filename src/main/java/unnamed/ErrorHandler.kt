package unnamed

/**
 * Base for handlers that are invoked with a [Throwable].
 */
public abstract class ErrorHandler : (Throwable) -> Unit {
    /**
     * Subclasses must implement both this and invoke from the function type.
     */
    public abstract fun onError(error: Throwable)
}
