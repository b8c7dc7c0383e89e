package unnamed

/**
 * The timer of a resource read from an API response: it runs out when the response's cache time
 * does, and starting it lets the response go stale after the given milliseconds.
 */
class CapiResourceDelegate(private val responseRecord: ExpiringRecord) : Timer {

    override fun start(duration: Long) {
        responseRecord.setTimestamp(duration)
    }

    /** When the API sent the response. */
    val capiDate: java.util.Date get() = responseRecord.date

    /** True once the response may no longer be served from the cache. */
    override fun isRunning(): Boolean = !responseRecord.isActive()
}
