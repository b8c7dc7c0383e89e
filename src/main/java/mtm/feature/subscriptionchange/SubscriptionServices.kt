package mtm.feature.subscriptionchange

import unnamed.SubscriptionChangeAdapter

interface SubscriptionServices {

    companion object {

        /**
         * The adapter is created on the first get() and shared afterwards; Kotlin's default lazy
         * makes creation synchronized.
         */
        private val lazyRepository: Lazy<SubscriptionChangeAdapter> =
            lazy { SubscriptionChangeAdapter() }

        fun get(): SubscriptionChangeAdapter {
            return lazyRepository.value
        }
    }
}
