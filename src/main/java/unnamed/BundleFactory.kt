package unnamed

/** The row factory of the roaming bundle rows (RoamingBundleItem): a Compose row in the bundle_row layout. */
object BundleFactory {
    val itemFactory: BindingViewHolderFactory<RoamingBundleItem, ItemBinding> = BindingViewHolderFactory(BundleDetailsLayoutIds.bundle_row)
}
