/*
 * Contract for a dated record with an expiry, optional priority, activity check, settable
 * timestamp and JSON form.
 */
package unnamed

import java.util.Date
import org.json.JSONObject

interface ExpiringRecord {
    val date: Date
    val content: DateReader
    val expiry: Date
    val brush: Headers
    val priority: Int?
    fun isActive(): Boolean
    fun setTimestamp(timestamp: Long)
    fun toJson(): JSONObject
}
