package unnamed

/**
 * Usage of the postpaid bundles of one line up to the balance date.
 */
class PostpaidBundleStatus(response: ExpiringRecord) : BaseResponse(response) {
    val unbilledAirTime: Int = response.toJson().optInt("UnbilledAirTime")
    val unbilledAirTimeIncludingVat: Int = response.toJson().optInt("UnbilledAirTimeIncludingVat")
    /** Whether the recurring costs are shown beside the other costs; false when the response leaves it out. */
    val showRecurringCost: Boolean = response.toJson().optBoolean("ShowRecurringCost", false)

    /** When the API sent this status. */
    val date: java.util.Date = response.date

    val nextBillDate: java.util.Date? = response.content.parseDate(JsonFields.optString(response.toJson(), "NextBillDate"))

    /** The bundles start again on the next bill date. */
    val nextReset: java.util.Date? get() = nextBillDate

    /** The calling, sms and combined bundles, each counted in its own unit. */
    val bundles: List<Bundle> = Bundle.fromJsonArray(response.toJson().optJSONArray("Bundles"), nextBillDate, response.content, null)

    /** Whole days from this status's date to the next bill; null without a next bill date. */
    val daysLeft: Int? get() = nextBillDate?.let { java.util.concurrent.TimeUnit.MILLISECONDS.toDays(it.time - date.time).toInt() }

    /** The costs beyond the bundles not yet billed, in cents with VAT, as the overview shows them. */
    val extraCost: Int get() = unbilledAirTimeIncludingVat

    /** The days left until the next bill as the overview shows them: 0 when the date is unknown or past. */
    val daysUntilNextBill: Int
        get() = daysLeft?.coerceAtLeast(0) ?: 0

    /**
     * The costs beyond the shared plan's bundles not yet billed, in cents with VAT
     * ("UnbilledAirTimeSharedIncludingVat"); null when the response leaves it out.
     */
    val extraCostShared: Int? = response.toJson().let { json ->
        if (json.has("UnbilledAirTimeSharedIncludingVat")) json.optInt("UnbilledAirTimeSharedIncludingVat") else null
    }

    /** The costs not yet billed, in cents, without or with VAT. */
    fun openItemCount(exVat: Boolean): Int = if (exVat) unbilledAirTime else unbilledAirTimeIncludingVat
}
