package unnamed

/**
 * The confirmation of a payment postponement: the amount due, the days it is postponed by, the
 * date it was due and the new date (the navigator hands them to the confirmation screen in this
 * order).
 */
data class PostponeConfirmationDestination(
    val invoiceNumber: TextResolver?,
    val newDueDate: String?,
    val amount: String?,
    val oldDueDate: String?
) : Destination()
