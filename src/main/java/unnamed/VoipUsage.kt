package unnamed

import org.json.JSONArray
import org.json.JSONException

/**
 * What was spent on calls over the home line (VoIP) in one month: the period as "yyyy-MM" and the
 * amount. The usage status calls it VoipUsageStatus.
 */
data class VoipUsage(val period: String, val amount: Double) {
    companion object {
        /** A null array gives an empty list. */
        @Throws(JSONException::class)
        fun fromJson(jsonArray: JSONArray?, dateReader: DateReader): List<VoipUsage> =
            parseList(jsonArray, dateReader).orEmpty()

        /** A null array gives null, as for [VoDUsageStatus.parseList]. */
        @Throws(JSONException::class)
        fun parseList(jsonArray: JSONArray?, dateReader: DateReader): List<VoipUsage>? {
            jsonArray ?: return null
            return (0 until jsonArray.length()).map { i ->
                val json = jsonArray.getJSONObject(i)
                VoipUsage(json.optString("Period"), json.optDouble("Amount", 0.0))
            }
        }
    }
}

typealias VoipUsageStatus = VoipUsage
