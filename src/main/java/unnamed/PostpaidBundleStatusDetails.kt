package unnamed

import nl.elmeno.tmobile.capi.model.entity.Breakdown
import nl.elmeno.tmobile.capi.model.entity.CallDetailsRecord

/**
 * The call detail records of the postpaid bundles of one line, grouped in breakdowns.
 */
class PostpaidBundleStatusDetails(response: ExpiringRecord) : BaseResponse(response) {
    /** The groups of records (calls, sms, data...); entries that are no object are skipped. */
    val breakdowns: List<Breakdown> = response.toJson().optJSONArray("Breakdowns")?.let { array ->
        (0 until array.length()).mapNotNull { array.optJSONObject(it) }.map { Breakdown(it) }
    } ?: emptyList()

    /** Every record of every breakdown, in breakdown order. */
    val allCallDetailsRecords: List<CallDetailsRecord>
        get() = breakdowns.flatMap { it.callDetailsRecords.orEmpty() }
}
