/*
 * Turns an API JSON record into a snapshot of a line's location, dates and data bundles, and
 * derives filtered bundle lists, flags and a summed total from it. fromCapiResponse parses the
 * fields and the bundle array, then passes the record to a CapiResourceDelegate, which answers
 * start, isRunning and capiDate. The lists and flags declared with initializers in the class body
 * are computed once, at construction, so later changes to bundles or location do not update them.
 * Only the getters that read location directly, isRoamingActive and zone, follow such changes.
 */
package unnamed

import java.util.Date

data class DataBundles(
    var location: ZoneInfo? = null,
    var nextReset: Date? = null,
    var balanceDate: Date? = null,
    var isInBlockRedirect: Boolean = false,
    var allowedToUseRoamingPasses: Boolean = false,
    var bundles: List<Bundle> = emptyList(),
    var roamingTariffText: String? = null,
    private val capiResourceDelegate: CapiResourceDelegate,
    /** The name of the line's plan, shown above its extra bundles; null when the document has none. */
    var productName: String? = null,
) : Timer {

    override fun start(l: Long) {
        this.capiResourceDelegate.start(l)
    }

    override fun isRunning(): Boolean {
        return this.capiResourceDelegate.isRunning()
    }

    /**
     * Drops flex-cap, step-down, music and eurocent bundles, and keeps a weekend bundle only while
     * its active period is active; the second filter then keeps only bundles covering the current
     * zone.
     */
    val eligibleBundles =
        bundles.filter { !it.isFlexCaps && !it.isInSpeedStepDown && !it.isMusicFreedom && !it.isEurocentUnit && (!it.isWeekendBundle || it.activePeriod?.isActive() == true) }
            .filter { it.zones.contains(location?.zone) }
    /**
     * Drops bundles active on the next reset date, do-not-sum ones not yet started, compensation
     * and weekend codes, then domestic and "_SSD" buckets; only the current zone stays.
     */
    val zoneBundles =
        bundles.filter { !it.isActiveOn(nextReset) && (!it.isDoNotSumInOverview || it.isBundleStarted) && !it.isEueeaCompensation && it.bucketCode != "T2_NL_WEEKEND_DATA" && it.bundleCode != "T2_NL_EUEEA_WEEKEND" }
            .filter { !DomesticProductCodes.codes.contains(it.bucketCode) && !it.bucketCode.contains("_SSD") }
            .filter { it.zones.contains(location?.zone) }
    val localBundles =
        bundles.filter { it.zones.contains(location?.zone) }
    val roamingBundles =
        bundles.filterNot { it.zones.contains(location?.zone) }
    /** No bundle covers any zone but the current one. */
    val hasNoRoaming: Boolean
        get() = roamingBundles.isEmpty()
    val nonNlBundles =
        bundles.filterNot { it.zones.contains("NL") }
    val flexCapBundles =
        bundles.filter { it.isFlexCaps && it.zones.contains(location?.zone) }
    val activeBundles =
        bundles.filter { it.isSpeedLimited && it.zones.contains(location?.zone) }
    /** The line is abroad, outside the home zone (a known location that is not "NL"). */
    val isRoamingActive: Boolean
        get() = location != null && location?.zone != "NL"
    /** The zone the line is in now; empty without a location. */
    val zone: String
        get() = location?.zone ?: ""
    /** A bundle of the current zone gives unlimited data. */
    val isUnlimited: Boolean
        get() = localBundles.any { it.isUnlimited }
    /**
     * Computed once; unlike isRoamingActive, this is true when location is null, because null
     * differs from "NL".
     */
    val isForeignZone =
        location?.zone != "NL"
    val isAnyFlagged =
        bundles.any { it.isDayBundle }
    val eurocentBundles =
        bundles.filter { it.unit == DataUnit.EUROCENT }
    val isAnySpecial =
        bundles.any { it.isRoamingLikeHome }
    private val activeZoneBundles =
        bundles.filter { it.isMusicFreedom && it.zones.contains(location?.zone) }
    val anyFreeFlag =
        bundles.any { it.isFree }
    val anyDayBundleOverride =
        bundles.any { it.isDayBundle }
    val anyInSpeedStepDownOverride =
        bundles.any { it.isInSpeedStepDown }
    val anyFlexCaps =
        bundles.any { it.isFlexCaps }
    /**
     * True only when some bundle is free and none is a day bundle.
     */
    val onlyUnflagged =
        !anyDayBundleOverride && anyFreeFlag
    val anyCora =
        bundles.any { it.bundleCode?.startsWith("CORA_", ignoreCase = true) == true }

    /** When the API sent this document. */
    val capiDate: Date
        get() = this.capiResourceDelegate.capiDate

    /**
     * Free and unlimited full-speed bundles add DataUnit.KB.unlimitedValue; SSD and do-not-sum
     * bundles add 0; any other bundle adds its remaining value, or 0 when that value is null or
     * equals its unit's unlimited value. The free test runs first, so a free SSD bundle still
     * counts as unlimited. Example: two plain bundles with 500 and 300 remaining give 800.
     */
    fun totalAmount(): Int {
        var total = 0
        bundles.map { bundle ->
            total += when {
                bundle.isFree -> DataUnit.KB.unlimitedValue
                bundle.isSsdType(bundle.bucketCode) || bundle.isDoNotSumInOverview -> 0
                bundle.isUnlimitedFullSpeed -> DataUnit.KB.unlimitedValue
                else -> if (bundle.remaining?.value == bundle.unit.unlimitedValue) 0 else bundle.remaining?.value ?: 0
            }
        }
        return total
    }

    companion object {
        /**
         * Booleans missing from the JSON default to false; NextReset is parsed a second time for
         * Bundle.fromJsonArray, which also receives the content and the location's zone.
         */
        fun fromCapiResponse(capiResponse: ExpiringRecord): DataBundles {
            val json = capiResponse.toJson()
            val location = ZoneRequestMapper.getInstance().parseLocale(json.optJSONObject("Location"))
            return DataBundles(
                location,
                capiResponse.content.parseDate(JsonFields.optString(json, "NextReset")),
                capiResponse.content.parseDate(JsonFields.optString(json, "BalanceDate")),
                json.optBoolean("IsInBlockRedirect", false),
                json.optBoolean("AllowedToUseRoamingPasses", false),
                Bundle.fromJsonArray(json.optJSONArray("Bundles"), capiResponse.content.parseDate(JsonFields.optString(json, "NextReset")), capiResponse.content, location.zone),
                JsonFields.optString(json, "RoamingTariffText"),
                CapiResourceDelegate(capiResponse),
                JsonFields.optString(json, "ProductName"),
            )
        }
    }
}
