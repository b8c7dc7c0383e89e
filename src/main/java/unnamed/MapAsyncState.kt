package unnamed

import io.reactivex.Observable

/**
 * Maps the data of every success state; loading and error states pass on unchanged.
 */
fun <T, R> Observable<AsyncState<T>>.mapAsyncState(mapper: (T) -> R): Observable<AsyncState<R>> =
    map { state ->
        when (state) {
            is SuccessState -> SuccessState(mapper(state.data))
            is ErrorState -> ErrorState(state.error)
            is Loading -> Loading(state.message)
        }
    }
