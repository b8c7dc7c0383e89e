package unnamed

import mtm.feature.subscriptionchange.SelectedSubscription

/**
 * Drops a product from the selection: its group keeps nothing selected. A product that cannot be
 * deleted, or that is in no group, leaves the subscription unchanged.
 */
class RemoveChangeModel(info: SelectedSubscription) : SubscriptionChangeBase(info) {

    override fun buildInfo(product: Product, triggeringProduct: Product?): SelectedSubscription {
        if (!product.isCanDelete && triggeringProduct == null) return info
        val change = buildChange(product, null, triggeringProduct) ?: return info
        return info.applySelection(change.application)
    }
}
