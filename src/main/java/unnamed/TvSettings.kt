package unnamed

/**
 * The TV settings of a fixed-line (Thuis) subscription.
 */
class TvSettings(response: ExpiringRecord) : BaseResponse(response) {
    val title: String = response.toJson().optStringOrNull("Title") ?: ""
    val body: String = response.toJson().optStringOrNull("Body") ?: ""

    companion object {
        fun fromResponse(response: ExpiringRecord): TvSettings = TvSettings(response)
    }
}
