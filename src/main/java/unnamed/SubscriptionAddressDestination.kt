package unnamed

/**
 * The code confirmation step of linking a fixed line, for the address and account details
 * gathered so far.
 */
data class SubscriptionAddressDestination(val details: CustomerAddressDetails) : Destination()
