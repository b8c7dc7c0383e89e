package unnamed

import org.json.JSONArray
import org.json.JSONObject

/**
 * A change of the products of a postpaid line: the whole new list of product codes, sent as
 * {"Products": [{"Code": ...}]}.
 */
class PostpaidSubscriptionProducts(private val productCodes: List<String>) {

    fun toJsonString(): String {
        val products = JSONArray()
        productCodes.forEach { products.put(JSONObject().put("Code", it)) }
        return JSONObject().put("Products", products).toString()
    }

    /** The codes travel in the body; no extra headers are sent. */
    fun toParameters(): Map<String, String> = emptyMap()
}
