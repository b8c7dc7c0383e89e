/*
 * Starts a subscription to eight store streams of the given API client, combined so that all of
 * them are subscribed together. No reference to the subscription is kept.
 */
package unnamed

import android.annotation.SuppressLint
import io.reactivex.rxjava3.core.Observable

object SubscriptionObserver {

    @SuppressLint("RxLeakedSubscription")
    fun observe(api: ApiClient?) {
        // Runs only for a non-null client. combineLatest emits only after every store has emitted
        // once, and then again on each later emission from any store.
        api?.run {
            // Combines all streams and ignores the values; every callback is a no-op
            Observable.combineLatest(
                    stores().prepaid().get(),
                    stores().linkedSubscriptions().get(),
                    stores().ivSubscriptionSupport().get(),
                    stores().mobilePaySubscriptions().get(),
                    stores().postpaid().get(),
                    stores().accountInfo().get(),
                    stores().pins().get(),
                    stores().pinSettings().get()
            ) { _, _, _, _, _, _, _, _ -> }
                    .subscribe({ }, { }, { })
        }
    }
}
