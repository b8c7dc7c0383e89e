package unnamed

import java.util.Date
import org.json.JSONArray
import org.json.JSONException

/**
 * A discount on a home product at the customer's address: its text, the amount it takes off the
 * monthly price and the period it runs.
 */
data class LocationDiscount(
    val description: String,
    val price: Price?,
    val startDate: Date?,
    val endDate: Date?,
) {
    /** Runs now: started (or no start date) and not yet ended (or no end date). */
    val isActive: Boolean
        get() {
            val now = Date()
            return (startDate == null || !startDate.after(now)) && (endDate == null || endDate.after(now))
        }

    companion object {
        @Throws(JSONException::class)
        fun fromJsonArray(jsonArray: JSONArray?, dateReader: DateReader): List<LocationDiscount> {
            jsonArray ?: return emptyList()
            return (0 until jsonArray.length()).map { i ->
                val json = jsonArray.getJSONObject(i)
                LocationDiscount(
                    description = json.optString("Description"),
                    price = json.optJSONObject("Price")?.let { Price.fromJson(it) },
                    startDate = dateReader.parseDate(json.optStringOrNull("StartDate")),
                    endDate = dateReader.parseDate(json.optStringOrNull("EndDate")),
                )
            }
        }
    }
}
