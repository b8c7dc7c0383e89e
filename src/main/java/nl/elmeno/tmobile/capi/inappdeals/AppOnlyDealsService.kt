/*
 * Declares a Retrofit GET on a fixed absolute path on the base URL's host, emitting the parsed
 * InAppDeals as an RxJava 3 Observable.
 */
package nl.elmeno.tmobile.capi.inappdeals

import nl.elmeno.tmobile.capi.inappdeals.data.InAppDeals
import retrofit2.http.GET
import io.reactivex.rxjava3.core.Observable

interface AppOnlyDealsService {

    @GET("/Consumer/htblocks/wc113_multichannel/default/_app/app-only-deals-configurator.xml")
    fun getInAppDeals(): Observable<InAppDeals>
}
