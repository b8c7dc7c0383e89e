package unnamed

/**
 * The subscription overview (deep link "abonnement-overzicht").
 */
object SubscriptionOverview : Destination()
