package unnamed

/**
 * The products that a prepaid line may buy (response of PrepaidSubscriptionAvailableProducts).
 */
class PrepaidAvailableProducts(response: ExpiringRecord) : BaseResponse(response) {
}
