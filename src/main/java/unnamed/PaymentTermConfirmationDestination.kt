package unnamed

/**
 * The confirmation of a chosen payment term.
 */
data class PaymentTermConfirmationDestination(val paymentTerm: TermSelection.Data) : Destination()
