package unnamed

/**
 * The confirmation of a postponed payment: the amount due, the days left and both payment dates.
 */
data class PostponeConfirmationDestination(
    val pendingAmount: TextResolver?,
    val remainingDays: String?,
    val paymentDate: String?,
    val postponePaymentDate: String?,
) : Destination()
