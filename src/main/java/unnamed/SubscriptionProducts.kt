package unnamed

/**
 * The products on a postpaid subscription (response of PostpaidSubscriptionProducts).
 */
class SubscriptionProducts(response: ExpiringRecord) : BaseResponse(response) {
}
