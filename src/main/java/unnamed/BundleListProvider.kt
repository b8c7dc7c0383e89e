/*
 * Singleton BindingViewHolderFactory for BundleListItem and BundleListArgs under
 * ViewTypes.BUNDLE_LIST.
 */
package unnamed

object BundleListProvider : BindingViewHolderFactory<BundleListItem, BundleListArgs>(ViewTypes.BUNDLE_LIST)
