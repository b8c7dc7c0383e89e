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
         * Known zone ids map to display names; any other id is returned unchanged, so new zones
         * still show something.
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

        /**
         * Every missing field becomes an empty string, so the result never holds nulls.
         */
        fun fromJson(json: JSONObject): Rates {
            // The zone is stored as its display name, not the raw id.
            val zone = JsonUtils.getString(json, "ZoneId")?.let(Companion::zoneName) ?: ""
            val zoneDescription = JsonUtils.getString(json, "ZoneText") ?: ""
            val brand = JsonUtils.getString(json, "Brand") ?: ""
            // CostRate takes the incoming cost first, then the outgoing cost.
            val callingRate = CostRate(
                JsonUtils.getString(json, "IncomingCallsCosts") ?: "",
                JsonUtils.getString(json, "OutgoingCallsCost") ?: ""
            )
            val smsRate = CostRate(
                JsonUtils.getString(json, "IncommingSmsCosts") ?: "",
                JsonUtils.getString(json, "OutgoingSmsCosts") ?: ""
            )
            val dataRate = JsonUtils.getString(json, "DataComment") ?: ""
            val generalComment = JsonUtils.getString(json, "Comment") ?: ""
            val callsToCosts = JsonUtils.getString(json, "CallToCosts") ?: ""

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
