package unnamed

/**
 * The overview of the subscriptions of the account.
 */
object OverviewDestination : Destination()
