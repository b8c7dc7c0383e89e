package unnamed

/**
 * Loading failed with the given error.
 */
data class ErrorState<out T>(val error: Throwable) : AsyncState<T>()
