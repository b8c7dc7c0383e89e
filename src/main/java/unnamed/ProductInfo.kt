/*
 * Reads ProductName from a JSONObject, turning a null lookup into an empty string.
 */
package unnamed

import org.json.JSONObject

class ProductInfo(json: JSONObject) {

    val productName: String = JsonFields.optString(json, "ProductName").orEmpty()

    companion object
}
