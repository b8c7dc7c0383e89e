package unnamed

/** The payment term of the customer's open invoices. */
class PaymentTerm(response: ExpiringRecord) : BaseResponse(response) {
    /** Days past the due date of the oldest unpaid invoice; 0 when missing. */
    val daysOverdue: Int = response.toJson().optInt("DaysOverdue")
}
