package mtm.feature.subscriptionchange

import unnamed.AmountLabel
import unnamed.CombinedLabel
import unnamed.R
import unnamed.ResourceLabel

internal interface RowFactory {
    /**
     * The default puts the price label in front of the amount; count and both unlimited flags do
     * not change the result.
     */
    fun createPrice(
        price: AmountLabel,
        count: Int,
        unlimitedForAll: Boolean,
        unlimitedForDevices: Boolean
    ): AmountLabel = CombinedLabel(ResourceLabel(R.string.price_label), price)

    companion object {
        // Kotlin's default lazy mode is synchronized, so one formatter is built on the first read
        // of instance and shared afterwards.
        private val lazyInstance: Lazy<SubscriptionDescriptionFormatter> =
            lazy(ModelInitializer)

        val instance: SubscriptionDescriptionFormatter
            get() = lazyInstance.value

        private object ModelInitializer : () -> SubscriptionDescriptionFormatter {
            override fun invoke(): SubscriptionDescriptionFormatter =
                SubscriptionDescriptionFormatter()
        }
    }
}
