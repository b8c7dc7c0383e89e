package unnamed

/**
 * Binds SectionHeaderItem rows to the subscriptionRoute layout.
 */
object SubscriptionRouteSpec : ItemFactory3<SectionHeaderItem, SectionHeaderBinding>(LayoutIds.subscriptionRoute)
