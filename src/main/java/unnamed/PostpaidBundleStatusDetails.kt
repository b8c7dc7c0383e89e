package unnamed

/**
 * The call detail records of the postpaid bundles of one line, grouped in breakdowns.
 */
class PostpaidBundleStatusDetails(response: ExpiringRecord) : BaseResponse(response) {
}
