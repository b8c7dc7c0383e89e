package unnamed

/**
 * Ends a subscription change on the client it was sent through: the line's subscription and
 * product resources that the change altered are dropped, so that the screens read them anew.
 */
class CapiHelper(private val capi: ApiClient) {

    fun dispose() {
        capi.capiManager.postpaidSubscriptionProducts.invalidate()
        capi.capiManager.postpaidAvailableProducts.invalidate()
        capi.capiManager.postpaidSubscription.invalidate()
        capi.capiManager.subscription.invalidate()
    }
}
