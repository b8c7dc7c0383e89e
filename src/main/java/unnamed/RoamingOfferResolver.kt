/*
 * Returns an unavailable-bundles error for a loaded, empty offer on an eligible line without a
 * roaming flag, and otherwise the zone's bundle message.
 */
package unnamed

import mtm.feature.aanvuller.Zone

// Moved out of BundleUtilsKt.kt: nothing calls it (see build/excluded-sources.txt).

fun resolveRoamingOffer(
        type: Zone,
        availableRoamingBundles: RoamingBundleList?,
        dataStatus: DataBundles?
): SubscriptionLabel? {
    val evaluator = DataStatusEvaluator.from(dataStatus)
    val isBound = dataStatus?.isAnyFlagged == true
    // Wider than isBound, as A0 or B bundles also count; a null data status gives false.
    val isAnyFlagged = if (dataStatus != null
            && (dataStatus.isAnyFlagged || dataStatus.isAnyA0() || dataStatus.isAnyB())) {
        true
    } else false
    // A null list has a null size, so it never yields the error.
    val error: ErrorResult? = if (availableRoamingBundles?.bundles?.size == 0 && evaluator.isEligible) {
        if (evaluator.hasRoamingFlag()) {
            null
        } else {
            ErrorResult(ErrorType.ROAMING_BUNDLES_UNAVAILABLE)
        }.apply {
            evaluator.updateRoamingFlag(isBound)
        }
    } else {
        null
    }

    return error?.let { return it } ?: type.buildBundleMessage(availableRoamingBundles, dataStatus, isAnyFlagged)
}
