package unnamed

/**
 * The payment term screen.
 */
object PaymentTermDestination : Destination()
