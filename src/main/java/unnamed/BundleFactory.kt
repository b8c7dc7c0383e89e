package unnamed

/** The row factory of the roaming bundle rows (RoamingBundle2): a Compose row in the bundle_row layout. */
object BundleFactory {
    val itemFactory: BindingViewHolderFactory<RoamingBundle2, ItemBinding> = BindingViewHolderFactory(BundleDetailsLayoutIds.bundle_row)
}
