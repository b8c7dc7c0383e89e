package unnamed

/**
 * The service incidents (outages) on a fixed-line (Thuis) subscription: [items], each with its start
 * and, once solved, its end (epoch milliseconds).
 */
class FixedServiceIncident(response: ExpiringRecord) : BaseResponse(response) {

    /** One outage; [end] is null while it lasts. */
    data class Outage(val start: Long?, val end: Long?)

    val items: List<Outage> = response.toJson().optJSONArray("Incidents").let { array ->
        (0 until (array?.length() ?: 0)).mapNotNull { index ->
            array?.optJSONObject(index)?.let {
                Outage(
                    response.content.parseDate(it.optString("StartDate"))?.time,
                    response.content.parseDate(it.optString("EndDate"))?.time,
                )
            }
        }
    }

    companion object {
        fun fromResponse(response: ExpiringRecord): FixedServiceIncident = FixedServiceIncident(response)
    }
}

/** The name the outage screens use for the incidents of a fixed line. */
typealias OutageList = FixedServiceIncident
