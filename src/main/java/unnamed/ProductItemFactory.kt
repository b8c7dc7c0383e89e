/*
 * Builds panel list items: no items for providers, bundle items from BundlePartitioner, and one
 * country item. Layout settings are a span count of 4 and default padding, with top padding set to
 * zero for the Center position.
 */
package unnamed

class ProductItemFactory : ListItemFactory {

    override fun providerItems(country: SubscriptionLabel, providers: List<Provider>): List<BindingItem<*, *>> {
        return emptyList()
    }

    override fun bundleItems(list: List<ProductBundle>, exVat: Boolean): List<BindingItem<*, *>> {
        // exVat is not passed on; partitionBundles always receives true.
        return BundlePartitioner.partitionBundles(list, true).d()
    }

    override fun countryItems(countryText: SubscriptionLabel, color: Int, exVat: Boolean): List<BindingItem<*, *>> {
        return listOf(oa7(zo2(sw6(ak6.k), countryText)))
    }

    override fun dividerId(): Int = pf6.g

    override fun spanCount() = 4

    override fun paddingMapper(): (PanelViewModel.ListPosition) -> Padding = {
        when (it) {
            PanelViewModel.ListPosition.Center -> Padding.Default.copy(top = 0)
            else -> Padding.Default
        }
    }

}
