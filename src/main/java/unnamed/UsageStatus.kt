/*
 * Holds the VoD and VoIP usage lists read from a response and acts as a Timer by forwarding start
 * and isRunning to a delegate. fromCapiResponse reads both lists from the response's JSON and
 * makes the delegate from that same response.
 */
package unnamed

import org.json.JSONException

/**
 * Timer behaviour is delegated to capiResourceDelegate, made from the response the status was
 * read from.
 */
class UsageStatus(
        private val vodUsage: List<VoDUsageStatus>?,
        private val voipUsage: List<VoipUsageStatus>?,
        private val capiResourceDelegate: Timer
) : Timer {

    val vodusage: List<VoDUsageStatus>?
        get() = vodUsage

    val voipusage: List<VoipUsageStatus>?
        get() = voipUsage

    override fun start(time: Long) {
        capiResourceDelegate.start(time)
    }

    override fun isRunning(): Boolean = capiResourceDelegate.isRunning()

    /**
     * Equality needs both lists and the delegate to be equal, so matching lists alone are not
     * enough.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UsageStatus) return false

        if (vodUsage != other.vodUsage) return false
        if (voipUsage != other.voipUsage) return false
        if (capiResourceDelegate != other.capiResourceDelegate) return false

        return true
    }

    /**
     * Combines the three fields with the usual 31 multiplier; a null list counts as 0, in line
     * with equals.
     */
    override fun hashCode(): Int {
        var result = vodUsage?.hashCode() ?: 0
        result = 31 * result + (voipUsage?.hashCode() ?: 0)
        result = 31 * result + capiResourceDelegate.hashCode()
        return result
    }

    override fun toString(): String {
        return "UsageStatus(vodusage=$vodUsage, voipusage=$voipUsage, capiResourceDelegate=$capiResourceDelegate)"
    }

    companion object {

        /**
         * optJSONArray yields null when a key is missing or not an array, and that null goes
         * straight to parseList; JSONException is declared to propagate from the conversion or the
         * parsing.
         */
        @Throws(JSONException::class)
        fun fromCapiResponse(response: ExpiringRecord): UsageStatus {
            val data = response.toJson()
            return UsageStatus(
                    VoDUsageStatus.parseList(data.optJSONArray("VoDUsage"), response.content),
                    VoipUsageStatus.parseList(data.optJSONArray("VoipUsage"), response.content),
                    CapiResourceDelegate(response)
            )
        }
    }
}
