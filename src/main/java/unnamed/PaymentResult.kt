package unnamed

/**
 * The status of one payment, read back by its id (response of PaymentStatus).
 */
class PaymentResult(response: ExpiringRecord) : BaseResponse(response) {

    enum class Status { IN_PROGRESS, SUCCEEDED, FAILED, EXPIRED, CANCELLED, WRONG_MSISDN }

    /**
     * From the Status field, case-insensitively; a payment that is still open, or a status the app
     * does not know, is in progress.
     */
    val status: Status = when (response.toJson().optStringOrNull("Status")?.lowercase()) {
        "paid", "succeeded" -> Status.SUCCEEDED
        "failed" -> Status.FAILED
        "expired" -> Status.EXPIRED
        "cancelled", "canceled" -> Status.CANCELLED
        "wrongmsisdn" -> Status.WRONG_MSISDN
        else -> Status.IN_PROGRESS
    }
}
