package unnamed

/**
 * A service incident on a fixed-line (Thuis) subscription.
 */
class FixedServiceIncident(response: ExpiringRecord) : BaseResponse(response) {

    companion object {
        fun fromResponse(response: ExpiringRecord): FixedServiceIncident = FixedServiceIncident(response)
    }
}
