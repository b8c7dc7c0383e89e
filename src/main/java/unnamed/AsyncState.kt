package unnamed

/**
 * The state of data that is loaded in the background: Loading, SuccessState with the data, or
 * ErrorState with the failure.
 */
sealed class AsyncState<out T>

data class SuccessState<out T>(val data: T) : AsyncState<T>() {
    val value: T get() = data
}

// Other names the files use for these states.
typealias LoadResult<T> = AsyncState<T>
typealias LoadedResult<T> = SuccessState<T>
typealias Content<T> = SuccessState<T>
