package unnamed

/**
 * Binds SubscriptionRouteItem rows to the subscriptionRoute layout.
 */
object SubscriptionRouteSpec : ItemFactory3<SubscriptionRouteItem, SubscriptionRouteBinding>(LayoutIds.subscriptionRoute)
