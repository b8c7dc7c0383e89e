package unnamed

import android.annotation.SuppressLint

object SubscriptionObserver {

    /**
     * Does nothing when api is null. The result of e(...) is dropped, so nothing here can dispose
     * it.
     */
    @SuppressLint("RxLeakedSubscription")
    fun observe(api: ApiClient?) {
        api?.run {
            // Combines all streams and ignores the values; every callback is a no-op
            ic5.combineLatest(
                    stores().prepaid().get(),
                    stores().linkedSubscriptions().get(),
                    stores().ivSubscriptionSupport().get(),
                    stores().mobilePaySubscriptions().get(),
                    stores().postpaid().get(),
                    stores().accountInfo().get(),
                    stores().pins().get(),
                    stores().pinSettings().get()
            ) { _, _, _, _, _, _, _, _ -> }
                    .e({ }, { }, { })
        }
    }
}
