package unnamed

/**
 * The subscription resource of one line: its customer number and MSISDN, and the links to the line's other resources.
 */
class Subscription(response: ExpiringRecord) : BaseResponse(response) {
    val customerNumber: String? = response.toJson().optStringOrNull("CustomerNumber")
    val msisdn: String? = response.toJson().optStringOrNull("Msisdn")
}
