package unnamed

/**
 * The prepaid credit and bundles of one line.
 */
class PrepaidBundleStatus(response: ExpiringRecord) : BaseResponse(response) {
}
