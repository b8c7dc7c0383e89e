package unnamed

import org.json.JSONObject

/**
 * The postpaid subscriptions of the customer.
 */
class PostpaidSubscriptions(response: ExpiringRecord) : BaseResponse(response) {
    /** The text that sums up the subscriptions, or null when the response has none. */
    val summary: String? = response.toJson().optStringOrNull("Summary")

    /** What the accepted subscription order holds, or null when the response has no "Items". */
    val items: Items? = response.toJson().optJSONObject("Items")?.let { Items(it) }

    /** The parts of an accepted subscription order. */
    class Items(json: JSONObject) {
        /** The products the order is made of, in the order of the response. */
        val productSources: List<ProductSource> = json.optJSONArray("ProductSources").mapJsonObjects { ProductSource(it) }
    }
}
