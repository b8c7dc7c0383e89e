/*
 * Holds one zone's call, SMS and data rate texts, built from a JSON object whose fields are read
 * through JsonFields.optString. A null result for any field falls back to an empty string,
 * matching the constructor defaults, so JSON with none of the expected keys yields the same values
 * as Rates().
 */
package unnamed

import org.json.JSONObject

data class Rates(
    val zone: String = "",
    val zoneDescription: String = "",
    val brand: String = "",
    val callingRate: CostRate = CostRate(),
    val smsRate: CostRate = CostRate(),
    val dataRate: String = "",
    val generalComment: String = "",
    val callsToCosts: String = ""
) {

    companion object {
        /**
         * Known ids Z1 to Z7 map to a display name; any other id, including an empty one, comes
         * back unchanged, so "Z9" stays "Z9".
         */
        fun zoneName(zoneId: String): String {
            return when (zoneId) {
                "Z1" -> "EU"
                "Z2" -> "Groen"
                "Z3" -> "Oranje"
                "Z4" -> "Paars"
                "Z5" -> "Roze"
                "Z6" -> "Geel"
                "Z7" -> "Rood"
                else -> zoneId
            }
        }

        fun fromJson(json: JSONObject): Rates {
            // zoneName runs only when a ZoneId string is found; otherwise zone stays empty.
            val zone = JsonFields.optString(json, "ZoneId")?.let(Companion::zoneName) ?: ""
            val zoneDescription = JsonFields.optString(json, "ZoneText") ?: ""
            val brand = JsonFields.optString(json, "Brand") ?: ""
            // Each CostRate takes the incoming text first and the outgoing text second.
            val callingRate = CostRate(
                JsonFields.optString(json, "IncomingCallsCosts") ?: "",
                JsonFields.optString(json, "OutgoingCallsCost") ?: ""
            )
            val smsRate = CostRate(
                JsonFields.optString(json, "IncommingSmsCosts") ?: "",
                JsonFields.optString(json, "OutgoingSmsCosts") ?: ""
            )
            val dataRate = JsonFields.optString(json, "DataComment") ?: ""
            val generalComment = JsonFields.optString(json, "Comment") ?: ""
            val callsToCosts = JsonFields.optString(json, "CallToCosts") ?: ""

            return Rates(
                zone,
                zoneDescription,
                brand,
                callingRate,
                smsRate,
                dataRate,
                generalComment,
                callsToCosts
            )
        }
    }
}
