package unnamed

/**
 * The voicemail settings of one line. Read from the response, and sent back by id when changed.
 */
class VoiceMailSettings(private val response: ExpiringRecord) : BaseResponse(response) {

    /** The body that sends these settings: the JSON they were read from. */
    fun id(): String = response.toJson().toString()
}
