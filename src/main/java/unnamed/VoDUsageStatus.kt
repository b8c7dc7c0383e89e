package unnamed

import org.json.JSONArray
import org.json.JSONException

/**
 * What was spent on video on demand in one month: the period as "yyyy-MM" and the amount.
 */
data class VoDUsageStatus(val period: String, val amount: Double) {
    companion object {
        /** A null array gives null, so a status without VoD usage can fall back on VoIP usage. */
        @Throws(JSONException::class)
        fun parseList(jsonArray: JSONArray?, dateReader: DateReader): List<VoDUsageStatus>? {
            jsonArray ?: return null
            return (0 until jsonArray.length()).map { i ->
                val json = jsonArray.getJSONObject(i)
                VoDUsageStatus(json.optString("Period"), json.optDouble("Amount", 0.0))
            }
        }
    }
}
