/*
 * Reads zone codes and locale fields from a JSON object into string lists and a ZoneInfo, with
 * defaults for missing fields.
 */
package unnamed

import org.json.JSONObject

class ZoneCodeParser : ZoneRequestMapper {
    /**
     * Maps three codes to labels, drops empty entries and passes the rest through, so ["0", "",
     * "DE"] becomes ["NL", "DE"].
     */
    override fun parseZones(json: JSONObject?): List<String> {
        return JsonUtils.toIterable(json?.optJSONArray("Zones"))
            .mapNotNull { entry ->
                when (entry) {
                    "7" -> "1"
                    "0" -> "NL"
                    "1" -> "EU"
                    "" -> null
                    else -> entry
                }
            }
    }

    /**
     * Reads the same array without mapping any codes; only empty entries are removed.
     */
    override fun parseZoneList(json: JSONObject?): List<String> {
        return JsonUtils.toIterable(json?.optJSONArray("Zones"))
            .filter { it.isNotEmpty() }
    }

    /**
     * A null object yields defaultLocale(); when fields are missing, Zone falls back to NL and
     * Country to Nederland.
     */
    override fun parseLocale(json: JSONObject?): ZoneInfo {
        return json?.let {
            ZoneInfo(
                zone = JsonUtils.optString(it, "Zone", "NL"),
                country = JsonUtils.optString(it, "Country", "Nederland"),
                countryCode = JsonUtils.optString(it, "CountryCode", ""),
                msisdn = JsonFields.optString(it, "Msisdn"),
            )
        } ?: defaultLocale()
    }

    fun defaultLocale(): ZoneInfo = ZoneInfo()
}
