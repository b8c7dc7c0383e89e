package unnamed

/**
 * Binds SectionHeaderItem rows to the subscriptionRoute layout.
 */
object SubscriptionRouteSpec : BindingViewHolderFactory<SectionHeaderItem, SectionHeaderBinding>(LayoutIds.subscriptionRoute)
