package unnamed

/**
 * Effects of the installment plan screen.
 */
sealed class InvoicesEffect

/** Go on to the confirmation of the chosen plan's [terms]. */
data class ShowPaymentPlans(val terms: TermsModel.Terms?) : InvoicesEffect()
