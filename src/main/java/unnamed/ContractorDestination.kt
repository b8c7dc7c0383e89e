package unnamed

/**
 * The contractor screen of the subscription.
 */
object ContractorDestination : Destination()
