/*
 * Declares factories that turn contract, subscription, price, product, handset, benefit and
 * progress data into lists of BindingItem, while DefaultItems builds a fixed yes/no segmented
 * control.
 */
package unnamed

import java.net.URI

interface ContractItemsProvider {
    object DefaultItems {
        /**
         * JvmStatic exposes createDefaultItem as a static method to Java callers.
         */
        @JvmStatic
        fun createDefaultItem(provider: ContractItemsProvider, selectedPosition: Int): BindingItem<*, *> {
            // The yes label is tied to option 0 and the no label to option 1.
            val primaryLabel = R.string.base_yes
            val secondaryLabel = R.string.base_no
            // selectedLabel is the yes label only when selectedPosition is exactly 0; any other
            // value, such as 1, 2 or -1, shows the no label.
            return SegmentedViewControl(
                    primaryLabel = TextResource(primaryLabel),
                    secondaryLabel = TextResource(secondaryLabel),
                    primaryEntity = ControlOption(0),
                    secondaryEntity = ControlOption(1),
                    selectedLabel = if (selectedPosition == 0) TextResource(primaryLabel) else TextResource(secondaryLabel)
            )
        }
    }

    fun createSubscriptionItems(selectedPosition: Int, adapterCount: Int, info: ContractInfo, canEdit: Boolean, contractUrl: URI, currentSubscription: SubscriptionInfo): List<BindingItem<*, *>>

    fun createPriceItems(info: ContractInfo, contractUrl: URI, selectedPosition: Int, positionCount: Int, price: String, currentSubscription: SubscriptionInfo, canEdit: Boolean, currentSubscriptionProducts: SubscriptionLabel): List<BindingItem<*, *>>

    fun createProductItems(products: List<Product>): List<BindingItem<*, *>>

    fun createRateplanItems(rateplanName: String, products: List<ProductInfo>): List<BindingItem<*, *>>

    fun createHandsetItems(hasHandsetAgreement: Boolean, index: Int, contractUrl: URI): List<BindingItem<*, *>>

    fun createFooterItems(): List<BindingItem<*, *>>

    fun createBenefitItems(showCustomerBenefit: Boolean, showUnlimitedEntertainment: Boolean): List<BindingItem<*, *>>

    fun createProgressItems(inProgress: Boolean): List<BindingItem<*, *>>

    fun createAgreementItems(handsetAgreement: HandsetAgreement): List<BindingItem<*, *>>
}
