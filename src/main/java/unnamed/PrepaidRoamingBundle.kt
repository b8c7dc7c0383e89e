package unnamed

import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

/**
 * One bundle of a prepaid line, as the PrepaidBundleStatus document's "Bundles" array gives it:
 * its balance in its unit, the zones it covers, the period it runs for and how it is sold
 * (hidden, shared, free, renewing, and whether it covers the world, a region or a limited set of
 * countries).
 */
class PrepaidRoamingBundle(
    val name: String?,
    val unit: DataUnit,
    val balance: Int,
    val expirationDate: Date?,
    val zones: List<String>,
    val product: String?,
    val period: BundleType?,
    val isHidden: Boolean,
    val isShared: Boolean,
    val isFree: Boolean,
    val isGlobal: Boolean,
    val isRegional: Boolean,
    val isLimited: Boolean,
    val isRenewing: Boolean,
) {
    /** Past its expiration date; a bundle without one never expires. */
    val isExpired: Boolean get() = expirationDate?.before(Date()) == true

    val isActive: Boolean get() = !isExpired

    companion object {
        fun fromJson(json: JSONObject, dateReader: DateReader): PrepaidRoamingBundle = PrepaidRoamingBundle(
            name = JsonFields.optString(json, "Name"),
            unit = DataUnit.fromName(JsonFields.optString(json, "Unit")),
            balance = json.optInt("Balance", 0),
            expirationDate = dateReader.parseDate(JsonFields.optString(json, "ExpirationDate")),
            zones = ZoneRequestMapper.getInstance().parseZones(json),
            product = JsonFields.optString(json, "ProductCode"),
            period = BundleType.entries.firstOrNull { it.name.equals(JsonFields.optString(json, "Period"), ignoreCase = true) },
            isHidden = json.optBoolean("IsHidden", false),
            isShared = json.optBoolean("IsShared", false),
            isFree = json.optBoolean("IsFree", false),
            isGlobal = json.optBoolean("IsGlobal", false),
            isRegional = json.optBoolean("IsRegional", false),
            isLimited = json.optBoolean("IsLimited", false),
            isRenewing = json.optBoolean("IsRenewing", false),
        )

        /** A missing array gives no bundles; entries that are no object are skipped. */
        fun fromJsonArray(array: JSONArray?, dateReader: DateReader): List<PrepaidRoamingBundle> =
            (0 until (array?.length() ?: 0)).mapNotNull { array?.optJSONObject(it) }.map { fromJson(it, dateReader) }
    }
}
