/*
 * Reads address fields from JSON, passing an empty default for each key.
 */
package unnamed

import org.json.JSONObject

class Address(json: JSONObject){

    val zipCode: String = JsonUtils.optString(json, "ZipCode", "")
    val city: String = JsonUtils.optString(json, "City", "")
    val streetPresentation: String = JsonUtils.optString(json, "StreetPresentation", "")

    /**
     * Yields street, then city and zip code, e.g. "Main St, Springfield 12345".
     */
    fun format(): String = "$streetPresentation, $city $zipCode"

    companion object
}
