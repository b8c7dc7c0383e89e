/*
 * Turns a chosen product into a new SelectedSubscription in three steps, starting from the change
 * the inherited buildChange returns. First, a product the change replaces is removed through
 * RemoveChangeModel. Next, the chosen product's dependencies are resolved, possibly by nested
 * ProductChangeModel or RemoveChangeModel runs. Last, the change's application is applied to the
 * result.
 */
package unnamed

import mtm.feature.subscriptionchange.SelectedSubscription

class ProductChangeModel(info: SelectedSubscription) : SubscriptionChangeBase(info) {

    override fun buildInfo(product: Product, triggeringProduct: Product?): SelectedSubscription {
        val change = buildChange(product, product, triggeringProduct)

        // An unrecognised product leaves the selection unchanged and only logs a warning.
        if (change == null) {
            CrashlyticsLogger.warn(TAG, "Unknown product ${product.name} selected")
            return info
        }

        var newInfo = change.productToRemove?.run {
            RemoveChangeModel(info).buildInfo(this, triggeringProduct)
        } ?: info
        newInfo = applyRules(newInfo, product)
        return newInfo.applySelection(change.application)
    }

    // Each matching dependency is checked against the info as changed by the previous ones
    private fun applyRules(info: SelectedSubscription, product: Product): SelectedSubscription = product.dependencies
        .fold(info) { newInfo: SelectedSubscription, depndnc: Dependency ->
            if (isRuleMatched(depndnc, newInfo)) {
                val productToRemove = newInfo.resource.findProductByCode(depndnc.productCode)
                val productToAdd = newInfo.resource.findProductByCode(depndnc.replacementCode)

                // A found replacement wins over removal, and the chosen product is passed as the
                // triggering product; if neither code resolves to a product, the selection passes
                // on unchanged.
                productToAdd?.let {
                    ProductChangeModel(newInfo).buildInfo(it, product)
                } ?: productToRemove?.let {
                    RemoveChangeModel(newInfo).buildInfo(it, product)
                } ?: newInfo
            } else {
                newInfo
            }
        }

    /**
     * A dependency applies only while its productCode is among the selected product names.
     */
    private fun isRuleMatched(depndnc: Dependency, selected: SelectedSubscription): Boolean =
        selected.productNames.contains(depndnc.productCode)

    companion object {
        private const val TAG = "ChangeSubscriptionModel"
    }
}
