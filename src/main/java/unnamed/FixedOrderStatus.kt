package unnamed

/**
 * The status of the order of a fixed-line (Thuis) subscription.
 */
class FixedOrderStatus(response: ExpiringRecord) : BaseResponse(response) {

    companion object {
        fun fromResponse(response: ExpiringRecord): FixedOrderStatus = FixedOrderStatus(response)
    }
}
