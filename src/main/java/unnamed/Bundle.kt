package unnamed

import org.json.JSONArray
import org.json.JSONObject
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * One entry of the DataBundles document's "Bundles" array: a bundle or pass of the line, with its
 * limit, use and remainder (each in its own unit) and the flags the usage screens sort it by.
 * The counts follow [PassEntitlement]: a missing quota is derived from the other two.
 */
class Bundle(
    override val title: String?,
    override val startDate: Date?,
    override val expirationDate: Date?,
    override val isUnlimited: Boolean,
    val limit: BundleValues?,
    val used: BundleValues?,
    val remaining: BundleValues?,
    override val isSsd: Boolean,
    val isFlexCaps: Boolean,
    val isInSpeedStepDown: Boolean,
    val isDoNotSumInOverview: Boolean,
    override val zones: List<String>,
    override val bundleCode: String,
    val bucketCode: String,
    override val isDayBundle: Boolean,
    val isWeekendBundle: Boolean,
    val isEueeaCompensation: Boolean,
    val isRoamingLikeHome: Boolean,
    val isFree: Boolean,
    val isUnlimitedFullSpeed: Boolean,
    override val isInZone: Boolean,
    private val nextReset: Date?,
    val activePeriod: ActivePeriod? = null,
    val isOverrulesAlways: Boolean = false,
) : UsageEntry {

    override val subtitle: String? get() = null

    override val isSpeedLimited: Boolean get() = isSsd || isInSpeedStepDown

    /** A postpaid bundle renews each month unless it is a day or weekend pass. */
    override fun isFlagged(): Boolean = !isDayBundle && !isWeekendBundle

    override fun isSpecial(): Boolean = isFree

    /** A zone list holding only "NL" counts as having no zones. */
    override fun hasZones(): Boolean = zones.isNotEmpty() && zones != listOf("NL")

    override val unit: DataUnit get() = (used ?: limit ?: remaining)?.type ?: DataUnit.UNSET

    override val isEurocentUnit: Boolean get() = unit == DataUnit.EUROCENT

    /** Active from its start to its expiration, both included; a missing bound does not limit. */
    override val isActive: Boolean get() = isActiveOn(Date())

    /** Unlimited and at most 24 hours long. */
    override val isSingleDay: Boolean get() = isUnlimited && isAtMostOneDay()

    override val isMusicDayPass: Boolean
        get() = isAtMostOneDay() && (bucketCode.contains("PASS_DAY_Z1_DATA") || bucketCode.contains("T2_EUEEA_UNLIMITED_DAY_FUP"))

    override val isMusicFreedom: Boolean get() = bundleCode.contains("MUSIC_FREEDOM")

    override val isStackable: Boolean get() = false

    override val category: BundleType
        get() = when {
            isDayBundle -> BundleType.DAY
            isWeekendBundle -> BundleType.WEEKENDS
            else -> BundleType.MONTHS
        }

    /** The total: the limit, or remaining plus used; Int.MAX_VALUE when neither is known. */
    override val remainingCount: Int
        get() = when {
            limit != null -> limit.value
            remaining != null && used != null -> remaining.value + used.value
            else -> Int.MAX_VALUE
        }

    override val consumedCount: Int
        get() = when {
            used != null -> used.value
            limit != null && remaining != null -> limit.value - remaining.value
            else -> 0
        }

    override val availableCount: Int
        get() = when {
            remaining != null -> remaining.value
            limit != null && used != null -> limit.value - used.value
            else -> Int.MAX_VALUE
        }

    override val endDate: Date? get() = expirationDate

    /** A limited bundle with nothing left of it: what the line uses now is out of bundle. */
    val isOutOfBundle: Boolean get() = !isUnlimited && availableCount <= 0

    /** The line's data on this bundle runs at stepped-down speed ("InSpeedStepDown"). */
    val isBlocked: Boolean get() = isInSpeedStepDown

    /** Started at [date] and not yet expired then; a null date finds no bundle active. */
    fun isActiveOn(date: Date?): Boolean =
        date != null && (startDate == null || !date.before(startDate)) && (expirationDate == null || !date.after(expirationDate))

    /** Renews with the plan: it has no expiration of its own, or it ends at the next reset. */
    val isRecurring: Boolean get() = expirationDate == null || expirationDate == nextReset

    val isBundleStarted: Boolean get() = startDate == null || !startDate.after(Date())

    /** True for the codes that are not summed: domestic ones and speed-step-down ("_SSD") ones. */
    fun isSsdType(code: String?): Boolean = BundleInfo.isExcludedSku(code)

    private fun isAtMostOneDay(): Boolean =
        startDate != null && expirationDate != null && expirationDate.time - startDate.time <= TimeUnit.HOURS.toMillis(24)

    companion object {
        fun fromJson(json: JSONObject, nextReset: Date?, dateReader: DateReader, zone: String?): Bundle {
            val zones = ZoneRequestMapper.getInstance().parseZones(json)
            return Bundle(
                title = JsonFields.optString(json, "Name"),
                startDate = dateReader.parseDate(JsonFields.optString(json, "StartDate")),
                expirationDate = dateReader.parseDate(JsonFields.optString(json, "ExpirationDate")),
                isUnlimited = json.optBoolean("IsUnlimited", false),
                limit = with(BundleValues) { json.optJSONObject("Limit").fromJson() },
                used = with(BundleValues) { json.optJSONObject("Used").fromJson() },
                remaining = with(BundleValues) { json.optJSONObject("Remaining").fromJson() },
                isSsd = json.optBoolean("IsSsdPass", false),
                isFlexCaps = json.optBoolean("IsFlexCaps", false),
                isInSpeedStepDown = json.optBoolean("InSpeedStepDown", false),
                isDoNotSumInOverview = json.optBoolean("DoNotSumInOverview", false),
                zones = zones,
                bundleCode = JsonFields.optString(json, "BundleCode") ?: "",
                bucketCode = JsonFields.optString(json, "BucketCode") ?: "",
                isDayBundle = json.optBoolean("IsDayBundle", false),
                isWeekendBundle = json.optBoolean("IsWeekendBundle", false),
                isEueeaCompensation = json.optBoolean("IsEueeaCompensation", false),
                isRoamingLikeHome = json.optBoolean("IsDataRoamLikeHome", false),
                isFree = json.optBoolean("IsFree", false),
                isUnlimitedFullSpeed = json.optBoolean("IsUnlimitedFullSpeed", false),
                isInZone = zones.contains(zone),
                nextReset = nextReset,
                activePeriod = ActivePeriod.fromJson(json.optJSONObject("ActivePeriod"), dateReader),
                isOverrulesAlways = json.optBoolean("OverrulesAlways", false),
            )
        }

        /** A missing array gives no bundles; entries that are no object are skipped. */
        fun fromJsonArray(array: JSONArray?, nextReset: Date?, dateReader: DateReader, zone: String?): List<Bundle> =
            (0 until (array?.length() ?: 0)).mapNotNull { array?.optJSONObject(it) }
                .map { fromJson(it, nextReset, dateReader, zone) }
    }
}
