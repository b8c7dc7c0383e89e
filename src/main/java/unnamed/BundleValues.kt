/*
 * Builds a mutable BundleValues from a nullable JSONObject; a null object yields null, and a
 * missing Value becomes -1.
 */
package unnamed

import org.json.JSONObject

data class BundleValues(var type: DataUnit, var value: Int, var presentation: String) {
    companion object{
        fun JSONObject?.fromJson() = this?.let {
            BundleValues(
                type = DataUnit.fromName(it.optString("Type")),
                value = it.optInt("Value", -1),
                presentation = it.optString("Presentation"),
            )
        }
    }
}
