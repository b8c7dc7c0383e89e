package unnamed

/**
 * The postpaid contract of one line (response of PostpaidContract).
 */
class Contract(response: ExpiringRecord) : BaseResponse(response) {
    /** Contract length in months; 0 when missing. */
    val duration: Int = response.toJson().optInt("Duration")
}
