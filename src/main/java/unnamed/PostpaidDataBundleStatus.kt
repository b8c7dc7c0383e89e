package unnamed

/**
 * Usage of the postpaid data bundles of one line.
 */
class PostpaidDataBundleStatus(response: ExpiringRecord) : BaseResponse(response) {
    val isInTheNetherlands: Boolean = response.toJson().optBoolean("IsInTheNetherlands", false)
}
