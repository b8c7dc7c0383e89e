/*
 * Turns the hardware-invoice array of an ExpiringRecord's JSON into HardwareInvoice objects and
 * can write them back as a JSON string under the same key. Top-level helpers filter and order
 * Bundle lists by NL zone, billing date and day-pass presence. They also build subscription labels
 * from bundle and zone counts.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

data class HardwareInvoices(val response: ExpiringRecord) : BaseResponse(response) {

    val hardwareInvoicesKey = "HardwareInvoices"
    val invoices: MutableList<HardwareInvoice> = arrayListOf()

    init {
        // If the key is missing, the list stays empty. Each element is parsed together with the
        // response content.
        response.toJson().optJSONArray(hardwareInvoicesKey)?.let { hardwareInvoices ->
            (0 until hardwareInvoices.length()).map { index ->
                invoices.add(HardwareInvoice.parse(hardwareInvoices.optJSONObject(index), response.content))
            }
        }
    }

    @Throws(JSONException::class)
    fun toJson(): String {
        // The output holds only the invoices key, so other fields of the response are not written
        // back.
        return JSONObject().put(hardwareInvoicesKey, JSONArray().apply {
            invoices.map {
                put(it.toJson())
            }
        }).toString()
    }

}



/**
 * Same as nlZoneFilter, but it also drops bundles flagged isDoNotSumInOverview.
 */
val nlNonUnlimitedFilter: (Bundle) -> Boolean = { bundle -> !BundleInfo.isExcludedSku(bundle.bucketCode) && !bundle.isDoNotSumInOverview && bundle.zones.contains("NL") }
/**
 * Keeps bundles whose SKU is not excluded and whose zones include NL.
 */
val nlZoneFilter: (Bundle) -> Boolean = { bundle -> !BundleInfo.isExcludedSku(bundle.bucketCode) && bundle.zones.contains("NL") }

/**
 * Because && binds tighter than ||, a bundle is dropped if it is a free day bundle not expiring on
 * nextBillDate, an EU/EEA compensation, or active on nextBillDate. Of the rest, only weekend or
 * day bundles are kept.
 */
fun List<Bundle>.filterBillable(nextBillDate: Date) = this
    .filterNot { it.isDayBundle && it.expirationDate != nextBillDate && it.isFree || it.isEueeaCompensation || it.isActiveOn(nextBillDate) }
    .filter { it.isWeekendBundle || it.isDayBundle }

/**
 * Sorting comes last, so the bundle with the most remaining comes first, e.g. counts 3, 10, 5
 * become 10, 5, 3.
 */
fun List<Bundle>.filterAndSortByZone(currentZone: String) =
    this
        .filter { nlZoneFilter(it) }
        // in EU zones drop pass override, speed step down and music freedom bundles, otherwise keep everything NL
        .filterNot {
            (it.isSsd || it.isInSpeedStepDown || it.isMusicFreedom) && currentZone.startsWith("EU")
        }
        .sortedByDescending { it.remainingCount }

/**
 * If any day bundle is PASS_DAY_Z0_DATA, the result is every bundle not active on nextBillDate.
 * Otherwise it is just the day bundles.
 */
fun DataBundles.filterByNextBillDate(nextBillDate: Date) =
    this.bundles.filter { it.isDayBundle }
        .let { overrides ->
            val hasOverridesWithoutDayPass = overrides.isNotEmpty() && overrides.none { it.bucketCode == "PASS_DAY_Z0_DATA" }
            if (overrides.any { it.bucketCode == "PASS_DAY_Z0_DATA" }) {
                this.bundles.filterNot { it.isActiveOn(nextBillDate) }
                    .filter { !hasOverridesWithoutDayPass || it.isDayBundle }
            } else {
                overrides
            }
        }

// ===== SUBSCRIPTION LABELS =====

fun createDefaultRestriction(): SubscriptionLabel = ErrorResult(StringKey.DEFAULT_RESTRICTION)

/**
 * Checks run in order: weekend data, then unlimited subscription, then count.
 */
fun createBundleRestriction(
    hasUnlimitedSubscription: Boolean,
    validBundleCount: Int,
    isUnlimitedWeekendData: Boolean
): ErrorResult = when {
    isUnlimitedWeekendData -> ErrorResult(StringKey.UNLIMITED_WEEKEND_DATA)
    hasUnlimitedSubscription -> ErrorResult(StringKey.UNLIMITED_SUBSCRIPTION)
    // A count of 2 gives MULTIPLE_BUNDLES, while 1 or 0 gives SINGLE_BUNDLE.
    validBundleCount > 1 -> ErrorResult(StringKey.MULTIPLE_BUNDLES)
    else -> ErrorResult(StringKey.SINGLE_BUNDLE)
}

fun createZoneRestriction(
    hasUnlimitedSubscription: Boolean,
    validZones: List<String>
): SubscriptionLabel = when {
    // An unlimited subscription wins over any zone list.
    hasUnlimitedSubscription -> ErrorResult(StringKey.UNLIMITED_SUBSCRIPTION_ZONES)
    else -> validZones.buildZoneLabel()
}

fun createRemainingLimit(left: Int): SubscriptionLabel =
    CharText(left.toString())
