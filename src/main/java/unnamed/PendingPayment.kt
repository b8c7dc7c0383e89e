package unnamed

/**
 * A payment that was started and whose outcome is not yet known; the payment status dialog polls
 * its status by [id] and clears it from the payment store once it is final; [productName] names
 * what it pays for in the analytics events.
 */
data class PendingPayment(val id: String, val productName: String? = null) : Comparable<PendingPayment> {
    /** Pending payments sort by [id], as the payment store lists them. */
    override fun compareTo(other: PendingPayment): Int = id.compareTo(other.id)
}
