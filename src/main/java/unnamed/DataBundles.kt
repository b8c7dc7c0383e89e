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
    private val capiResourceDelegate: CapiResourceDelegate = CapiResourceDelegate(),
) : Timer {

    /**
     * Timing is delegated entirely, so this bundle set carries no timer state of its own.
     */
    override fun start(l: Long) {
        this.capiResourceDelegate.start(l)
    }

    override fun isRunning(): Boolean {
        return this.capiResourceDelegate.isRunning()
    }

    /**
     * Initializers run once at construction; reassigning bundles or location later leaves these
     * derived lists stale. Weekend bundles count only while active now.
     */
    val eligibleBundles =
        bundles.filter { !it.isFlexCaps && !it.isInSpeedStepDownOverride && !it.isMusicFreedomBundle && !it.isEurocentPrice && (!it.isWeekendBundle || it.isActiveNow) }
            .filter { it.zones.contains(location?.zone) }
    /**
     * Keeps zone bundles not active at nextReset, excluding domestic, speed-step-down and the
     * named weekend codes.
     */
    private val zoneBundles =
        bundles.filter { !it.isActiveOn(nextReset) && (!it.isDoNotSumInOverview || it.isBundleStarted) && !it.isEueeaCompensation && it.bucketCode != "T2_NL_WEEKEND_DATA" && it.bundleCode != "T2_NL_EUEEA_WEEKEND" }
            .filter { !DomesticProductCodes.codes.contains(it.bucketCode) && !it.bucketCode.contains("_SSD") }
            .filter { it.zones.contains(location?.zone) }
    val localBundles =
        bundles.filter { it.zones.contains(location?.zone) }
    val roamingBundles =
        bundles.filterNot { it.zones.contains(location?.zone) }
    val nonNlBundles =
        bundles.filterNot { it.zones.contains("NL") }
    val flaggedZoneBundles =
        bundles.filter { it.isFlexCaps && it.zones.contains(location?.zone) }
    val zoneSharedBundles =
        bundles.filter { (it.isSsdPass || it.isInSpeedStepDownOverride) && it.zones.contains(location?.zone) }
    /**
     * A null location also yields true, since null differs from "NL".
     */
    val foreignZone =
        location?.zone != "NL"
    val anyFlagged =
        bundles.any { it.isDayBundleOverride }
    val eurocentBundles =
        bundles.filter { it.unit == DataUnit.EUROCENT }
    val anySpecial =
        bundles.any { it.isRoamingLikeHome }
    private val activeZoneBundles =
        bundles.filter { it.isMusicFreedomBundle && it.zones.contains(location?.zone) }
    val anyFreeFlag =
        bundles.any { it.isFreeFlag }
    val anyDayBundleOverride =
        bundles.any { it.isDayBundleOverride }
    val anyInSpeedStepDownOverride =
        bundles.any { it.isInSpeedStepDownOverride }
    val anyFlexCaps =
        bundles.any { it.isFlexCaps }
    /**
     * True only when some bundle is free-flagged and none has a day override.
     */
    val onlyUnflagged =
        !anyDayBundleOverride && anyFreeFlag
    val anyCora =
        bundles.any { it.bundleCode?.startsWith("CORA_", ignoreCase = true) == true }

    fun getCapiDate(): Date? {
        return this.capiResourceDelegate.getCapiDate()
    }

    /**
     * Free-flag and unlimited-full-speed bundles each add one KB unit. The no-limit sentinel and a
     * null remaining add zero.
     */
    fun totalAmount(): Int {
        var total = 0
        bundles.map { bundle ->
            total += when {
                bundle.isFreeFlag -> DataUnit.KB.value
                bundle.isSsdType(bundle.bucketCode) || bundle.isExcludedFromSum -> 0
                bundle.isUnlimitedFullSpeedFlag -> DataUnit.KB.value
                else -> if (bundle.remaining?.value == bundle.noLimitValue) 0 else bundle.remaining?.value ?: 0
            }
        }
        return total
    }

    companion object {
        /**
         * NextReset is parsed twice because Bundle.fromJsonArray needs it before the instance
         * exists. Missing booleans default to false.
         */
        fun fromCapiResponse(capiResponse: ExpiringRecord): DataBundles {
            return DataBundles(
                ZoneRequestMapper.getInstance().fromJson(capiResponse.toJson().optJSONObject("Location")),
                DateParser.parse(capiResponse.toJson().optString("NextReset", "")),
                DateParser.parse(capiResponse.toJson().optString("BalanceDate", "")),
                capiResponse.toJson().optBoolean("IsInBlockRedirect", false),
                capiResponse.toJson().optBoolean("AllowedToUseRoamingPasses", false),
                Bundle.fromJsonArray(capiResponse.toJson().optJSONArray("Bundles"), DateParser.parse(capiResponse.toJson().optString("NextReset", ""))),
                capiResponse.toJson().optString("RoamingTariffText")
            )
        }
    }
}
