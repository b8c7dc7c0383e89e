package unnamed

/** The row factory of the roaming bundle rows (RoamingBundle2): a Compose row in the bundle_row layout. */
object BundleFactory {
    val itemFactory: ItemFactory3<RoamingBundle2, ItemBinding> = ItemFactory3(BundleDetailsLayoutIds.bundle_row)
}
