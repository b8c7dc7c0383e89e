package unnamed

/**
 * Single shared factory for OutOfBundleCostWarningModel items using the outOfBundleCostWarning
 * layout.
 */
object DefaultTypeAdapter : ItemFactory3<OutOfBundleCostWarningModel, ItemView>(
    ItemLayouts.outOfBundleCostWarning
)
