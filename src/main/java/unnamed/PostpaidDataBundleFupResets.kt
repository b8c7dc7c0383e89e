package unnamed

/**
 * The fair-use-policy resets that the line may still buy (response of PostpaidDataBundleAvailableFupResets).
 */
class PostpaidDataBundleFupResets(response: ExpiringRecord) : BaseResponse(response) {
}
