package unnamed

import nl.elmeno.tmobile.capi.inappdeals.AppOnlyDealsService
import nl.elmeno.tmobile.capi.inappdeals.data.InAppDeals

object InAppDealsRepository {

    /**
     * Created once, when the object is first used, and shared by all calls.
     */
    private var inAppDealsService: AppOnlyDealsService = ServiceFactory.createAppOnlyDealsService();

    /**
     * Method to load InAppDeals.
     */
    fun loadInAppDeals(): ic5<InAppDeals> =
        inAppDealsService.getInAppDeals().subscribeOn(r87.b())
            .observeOn(pg.e())
            .doOnError {
                // Builds an empty in-app deals observable
                ic5.just(InAppDeals(null))
            }


}
