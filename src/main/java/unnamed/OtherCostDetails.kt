package unnamed

import java.util.Date

/**
 * What the other-costs screen is built from: the line's call detail records, whether the recurring
 * cost hint is shown (and whether the active linked subscription can act on it), and the next
 * bill date the costs run up to.
 */
data class OtherCostDetails(
    val activeLinkedSubscription: LinkedSubscription?,
    val postpaid: PostpaidBundleStatusDetails,
    val customer: CustomerInfo,
    val showRecurringCost: Boolean,
    val nextBillDate: Date?,
)
