package unnamed

import java.util.Date
import org.json.JSONObject

/**
 * One answer of the API: the parsed body, when it was received and until when it may be served
 * from the cache, its headers and its status code.
 */
class NetworkResponseImpl(
    private val body: JSONObject,
    private val cacheTime: Date,
    private var cacheExpiry: Date,
    private val headers: Headers,
    private val dateReader: DateReader,
    private val statusCode: Int? = null,
) : ExpiringRecord {

    override val date: Date get() = cacheTime
    override val content: DateReader get() = dateReader
    override val expiry: Date get() = cacheExpiry
    override val brush: Headers get() = headers
    override val priority: Int? get() = statusCode

    override fun isActive(): Boolean = System.currentTimeMillis() < cacheExpiry.time

    /** The record stays usable for [timestamp] more milliseconds; 0 makes it stale at once. */
    override fun setTimestamp(timestamp: Long) {
        cacheExpiry = Date(System.currentTimeMillis() + timestamp)
    }

    override fun toJson(): JSONObject = body
}
