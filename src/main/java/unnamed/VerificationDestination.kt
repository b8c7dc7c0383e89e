package unnamed

/**
 * The SMS verification of a subscription that is being added.
 */
data class VerificationDestination(val msisdn: String, val source: ScreenIdentifiers.Identifier) : Destination()
