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
    override val unit: DataUnit,
    val balance: Int,
    override val expirationDate: Date?,
    override val zones: List<String>,
    val product: String?,
    override val period: BundleType?,
    val isHidden: Boolean,
    val isShared: Boolean,
    val isFree: Boolean,
    val isGlobal: Boolean,
    val isRegional: Boolean,
    val isLimited: Boolean,
    val isRenewing: Boolean,
    /** What is used of the bundle, in [unit]. */
    val used: Int = 0,
    /** The bundle's whole amount, in [unit]. */
    val max: Int = balance + used,
    /** The day the bundle starts to count; null when it counts already. */
    val validFrom: Date? = null,
    private val promotion: Boolean = false,
) : UsageEntry {
    /** Past its expiration date; a bundle without one never expires. */
    val isExpired: Boolean get() = expirationDate?.before(Date()) == true

    override val isActive: Boolean get() = !isExpired

    /** Sold with a promotion, which the bundle list marks. */
    fun hasPromotion(): Boolean = promotion

    /** Still running and with something left to use. */
    fun isAvailable(): Boolean = isActive && balance > 0

    /** A renewing bundle is flagged: it comes back each period. */
    override fun isFlagged(): Boolean = isRenewing

    /** A free bundle is a special one. */
    override fun isSpecial(): Boolean = isFree

    override val title: String? get() = name
    override val subtitle: String? get() = null
    override val isSpeedLimited: Boolean get() = false

    /** A zone list holding only "NL" counts as having no zones. */
    override fun hasZones(): Boolean = zones.isNotEmpty() && zones != listOf("NL")

    /** A prepaid bundle carries no flag for the zone the line is in. */
    override val isInZone: Boolean get() = false
    override val isEurocentUnit: Boolean get() = unit == DataUnit.EUROCENT
    override val isDayBundle: Boolean get() = period == BundleType.DAY

    /** A whole amount at or above the unit's "unlimited" value. */
    override val isUnlimited: Boolean get() = max >= unit.unlimitedValue
    override val isSingleDay: Boolean get() = isUnlimited && isDayBundle
    override val isMusicDayPass: Boolean get() = false
    override val isMusicFreedom: Boolean get() = product?.contains("MUSIC_FREEDOM") == true
    override val isStackable: Boolean get() = false
    override val isSsd: Boolean get() = false
    override val category: BundleType get() = period ?: BundleType.MONTHS
    override val remainingCount: Int get() = max
    override val consumedCount: Int get() = used
    override val availableCount: Int get() = balance
    override val startDate: Date? get() = validFrom
    override val endDate: Date? get() = expirationDate
    override val bundleCode: String? get() = product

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
            used = json.optInt("Used", 0),
            max = json.optInt("Max", json.optInt("Balance", 0) + json.optInt("Used", 0)),
            validFrom = dateReader.parseDate(JsonFields.optString(json, "ValidFrom")),
            promotion = json.optBoolean("HasPromotion", false),
        )

        /** A missing array gives no bundles; entries that are no object are skipped. */
        fun fromJsonArray(array: JSONArray?, dateReader: DateReader): List<PrepaidRoamingBundle> =
            (0 until (array?.length() ?: 0)).mapNotNull { array?.optJSONObject(it) }.map { fromJson(it, dateReader) }
    }
}
