package unnamed

/**
 * The confirmation of a chosen payment term.
 */
data class PaymentTermConfirmationDestination(val paymentTerm: TermsModel.Terms) : Destination()
