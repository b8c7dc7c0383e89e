package unnamed

/**
 * The products on a postpaid subscription (response of PostpaidSubscriptionProducts).
 */
class SubscriptionProducts(response: ExpiringRecord) : BaseResponse(response) {
    private val products = response.toJson().optJSONArray("Products")
    private fun productValues(key: String): List<String> =
        (0 until (products?.length() ?: 0)).mapNotNull { products?.optJSONObject(it)?.optStringOrNull(key) }

    /** The code of each product on the subscription. */
    val productCodes: List<String> = productValues("Code")
    /** The name of each product on the subscription. */
    val productNames: List<String> = productValues("Name")
}
