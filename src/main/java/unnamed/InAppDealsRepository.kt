/*
 * Serves in-app deals as an Observable that runs the fetch on the io scheduler and emits on the
 * Android main thread. Any error is replaced by a single InAppDeals(null) item. The service is
 * built once, when the object is first initialized.
 */
package unnamed

import nl.elmeno.tmobile.capi.inappdeals.AppOnlyDealsService
import nl.elmeno.tmobile.capi.inappdeals.data.InAppDeals
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

object InAppDealsRepository {

    private var inAppDealsService: AppOnlyDealsService = ServiceFactory.createAppOnlyDealsService();

    /**
     * Method to load InAppDeals.
     */
    fun loadInAppDeals(): Observable<InAppDeals> =
        inAppDealsService.getInAppDeals().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext {
                // Builds an empty in-app deals observable
                Observable.just(InAppDeals(null))
            }


}
