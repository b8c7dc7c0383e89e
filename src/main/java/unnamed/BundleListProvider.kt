package unnamed

/**
 * This is a single shared factory for items of ViewTypes.BUNDLE_LIST.
 */
object BundleListProvider : ItemFactory3<BundleListItem, BundleListArgs>(ViewTypes.BUNDLE_LIST)
