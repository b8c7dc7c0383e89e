package unnamed

import org.joda.time.DateTime

/**
 * The time a chat message shows under it: the reply's response time (epoch milliseconds or an
 * ISO-8601 date), or now when the reply carries none. Messages that show no time get null.
 */
object TimeResolver {
    fun resolve(responseTime: String?, showTime: Boolean): DateTime? {
        if (!showTime) return null
        if (responseTime.isNullOrBlank()) return DateTime.now()
        return responseTime.toLongOrNull()?.let { DateTime(it) }
            ?: runCatching { DateTime.parse(responseTime) }.getOrDefault(DateTime.now())
    }
}
