package unnamed

import org.json.JSONObject

/** One product of an accepted subscription order (an entry of PostpaidSubscriptions' "ProductSources"). */
class ProductSource(json: JSONObject) {
    val productName: String = json.optStringOrNull("ProductName") ?: ""
}
