package unnamed

/**
 * The voicemail settings of one line. Read from the response, and sent back by id when changed:
 * [changes] are the on/off settings changed since, written over the ones read.
 */
class VoiceMailSettings(
    private val response: ExpiringRecord,
    private val changes: Map<String, Boolean> = emptyMap(),
) : BaseResponse(response) {

    /** The body that sends these settings: the JSON they were read from, with the changes in it. */
    fun id(): String = response.toJson().also { json -> changes.forEach { (key, value) -> json.put(key, value) } }.toString()

    /** The on/off settings as read, by name, in the order of the response. */
    fun switches(): Map<String, Boolean> {
        val json = response.toJson()
        val result = LinkedHashMap<String, Boolean>()
        json.keys().forEach { key ->
            val value = json.opt(key)
            if (value is Boolean) result[key] = value
        }
        return result
    }

    /** These settings with [changes] written over them when they are sent. */
    fun withChanges(changes: Map<String, Boolean>): VoiceMailSettings = VoiceMailSettings(response, this.changes + changes)
}
