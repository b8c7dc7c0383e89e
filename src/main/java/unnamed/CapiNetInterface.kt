package unnamed

import io.reactivex.rxjava3.core.Observable

/**
 * Get, post and put all return an ExpiringRecord wrapped in an Observable.
 */
interface CapiNetInterface {
    var token: SubscriptionRecord?

    fun get(
        capiCall: ContentTypeInfo,
        pathSuffix: String?,
    ): Observable<ExpiringRecord>

    fun post(
        capiCall: ContentTypeInfo,
        data: String,
        headers: Map<String, String>,
    ): Observable<ExpiringRecord>

    fun put(
        capiCall: ContentTypeInfo,
        data: String,
        headers: Map<String, String>,
    ): Observable<ExpiringRecord>

    fun close()
}
