package unnamed

/** The state of the payment notice sent to the customer. */
class NoticeStatus(response: ExpiringRecord) : BaseResponse(response) {
    /** True while the customer must first confirm the notice; the invoice pop-up then stays away. */
    val isConfirmationRequired: Boolean = response.toJson().optBoolean("IsConfirmationRequired")
}
