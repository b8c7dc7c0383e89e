package unnamed

/**
 * The status of the order of a fixed-line (Thuis) subscription.
 */
class FixedOrderStatus(response: ExpiringRecord) : BaseResponse(response) {

    /** The orders the response lists. */
    val orderStatus: OrderStatus = OrderStatus.parse(response)

    companion object {
        fun fromResponse(response: ExpiringRecord): FixedOrderStatus = FixedOrderStatus(response)
    }
}
