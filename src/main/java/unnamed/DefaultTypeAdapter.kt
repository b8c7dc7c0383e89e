/*
 * Supplies a view holder factory for OutOfBundleCostWarningModel items with the
 * outOfBundleCostWarning layout.
 */
package unnamed

object DefaultTypeAdapter : BindingViewHolderFactory<OutOfBundleCostWarningModel, ItemView>(
    ItemLayouts.outOfBundleCostWarning
)
