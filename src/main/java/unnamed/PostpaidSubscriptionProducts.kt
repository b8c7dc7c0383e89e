package unnamed

import org.json.JSONArray
import org.json.JSONObject

/**
 * A change of the products of a postpaid line: the whole new list of product codes, sent as
 * {"Products": [{"Code": ...}]}, with the SMS [verificationCode] of a change that needs one.
 */
class PostpaidSubscriptionProducts(private val productCodes: List<String>, private val verificationCode: String? = null) {

    fun toJsonString(): String {
        val products = JSONArray()
        productCodes.forEach { products.put(JSONObject().put("Code", it)) }
        return JSONObject().put("Products", products).toString()
    }

    /** The product codes travel in the body; the SMS code, if any, in the header VerificationCode. */
    fun toParameters(): Map<String, String> = verificationCode?.let { mapOf("VerificationCode" to it) } ?: emptyMap()
}
