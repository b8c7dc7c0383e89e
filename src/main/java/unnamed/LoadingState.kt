package unnamed

/**
 * Another name the files use for [Loading].
 */
typealias LoadingState<T> = Loading<T>
