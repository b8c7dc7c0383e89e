package mtm.feature.subscriptionchange

import android.text.Spannable
import android.text.TextPaint
import androidx.annotation.ColorRes
import unnamed.AmountLabel
import unnamed.CombinedLabel
import unnamed.R
import unnamed.ResourceLabel
import unnamed.TextResolver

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

    /** The customer benefits as a bullet list; null when the customer gets none. */
    fun buildBulletList(
        isBusinessCustomer: Boolean,
        paint: TextPaint,
        bulletMargin: Int,
        bulletSize: Int,
        bulletColor: Int
    ): Spannable?

    /** A product's earlier price as it is shown beside a promotion price. */
    fun formatPrice(price: TextResolver, duration: TextResolver?): TextResolver

    /**
     * A product's price as its row shows it. The default shows the price as it is given, whatever
     * the colour of the secondary text and the flags.
     */
    fun formatDefault(
        price: TextResolver,
        @ColorRes secondaryColor: Int,
        exVat: Boolean,
        hasPromotionDuration: Boolean
    ): TextResolver = price

    companion object {
        // Kotlin's default lazy mode is synchronized, so one formatter is built on the first read
        // of instance and shared afterwards.
        private val lazyInstance: Lazy<SubscriptionDescriptionFormatter> =
            lazy(ModelInitializer)

        val instance: SubscriptionDescriptionFormatter
            get() = lazyInstance.value

        /** The shared formatter, as the rows call it. */
        fun formatter(): RowFactory = instance

        private object ModelInitializer : () -> SubscriptionDescriptionFormatter {
            override fun invoke(): SubscriptionDescriptionFormatter =
                SubscriptionDescriptionFormatter()
        }
    }
}
