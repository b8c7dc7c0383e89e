package unnamed

/**
 * The subscriber resource of one line (name, e-mail and address of the user).
 */
class SubscriberResource(response: ExpiringRecord) : BaseResponse(response) {
    val email: String? = response.toJson().optStringOrNull("Email")
}
