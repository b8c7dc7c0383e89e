/*
 * Holds one snapshot of dashboard data, with every field optional and defaulting to null, plus a
 * label derived from the data bundles.
 */
package unnamed

import java.util.Date

import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions
import nl.elmeno.tmobile.my.service.elrifen.PromotionalBanner

data class DashboardInfo(
    val latestInfo: Date? = null,
    val outOfBundleCost: Int? = null,
    val nextBillDate: Date? = null,
    val daysInBillCycle: Int? = null,
    val bundles: PostpaidBundleStatus? = null,
    val dataBundles: DataBundles? = null,
    val prepaidBundles: PrepaidBundleStatus? = null,
    val linkedSubscriptions: LinkedSubscriptions? = null,
    val elriFenTile: PromotionalBanner? = null,
    val linkedSubscription: LinkedSubscription? = null
) {
    /**
     * Falls back to an empty string when dataBundles, its location or its country is null.
     */
    val dataBundleName: String
        get() = dataBundles?.location?.country ?: ""
}
