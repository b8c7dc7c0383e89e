package unnamed

import io.reactivex.Observable

/**
 * Maps every value of a stream with a plain function.
 */
object Mapper {
    fun <T : Any, R : Any> map(source: Observable<T>, mapper: (T) -> R): Observable<R> =
        source.map { mapper(it) }
}
