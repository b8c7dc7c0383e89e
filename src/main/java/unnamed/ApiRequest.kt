package unnamed

import io.reactivex.rxjava3.core.Observable

/**
 * One API call that the app sends: a GET of the resource (with an optional path suffix), or a POST
 * or PUT of [T]; each gives the converted answer [U].
 */
interface ApiRequest<T, U : Any> {
    fun getResource(pathSuffix: String?): Observable<U>
    fun post(json: T): Observable<U>
    fun put(json: T): Observable<U>
}
