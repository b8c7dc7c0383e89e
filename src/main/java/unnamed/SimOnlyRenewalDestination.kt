package unnamed

/**
 * The SIM-only renewal screen; the subscription overview posts its own renewal message for it.
 */
object SimOnlyRenewalDestination : Destination()
