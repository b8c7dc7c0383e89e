/*
 * Caches network responses by user, link and key. store flattens a record's body, date, expiry,
 * headers and optional status into one UTF-8 JSON value for the DAO. load parses that value back
 * into a NetworkResponseImpl. When the value cannot be read, load logs the error and deletes the
 * row, then reports a miss.
 */
package unnamed

import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

/**
 * The [SubscriptionCache] over the `Data` table's DAO. A response is kept as JSON text holding its
 * body, times, status code and headers.
 */
class SubscriptionStore(private val dao: PrimaryDao) : SubscriptionCache {

    override fun load(userId: Int, linkId: String?, key: String): ExpiringRecord? {
        // load, store and remove all turn a null linkId into the empty string, so they reach the
        // same row.
        val value = dao.load(userId, linkId ?: "", key) ?: return null
        return try {
            val json = JSONObject(String(value, Charsets.UTF_8))
            val headers = okhttp3.Headers.Builder()
            // Each header name maps to an array of values. A name whose entry is not an array is
            // skipped.
            json.optJSONObject("headers")?.let { names ->
                names.keys().forEach { name ->
                    val values = names.optJSONArray(name) ?: return@forEach
                    for (i in 0 until values.length()) headers.add(name, values.optString(i))
                }
            }
            // A value with missing fields still loads. A missing body gives an empty object, a
            // missing date or expiry becomes time 0, and status stays null unless its key is
            // present.
            NetworkResponseImpl(
                body = json.optJSONObject("body") ?: JSONObject(),
                cacheTime = Date(json.optLong("date")),
                cacheExpiry = Date(json.optLong("expiry")),
                headers = Headers(headers.build()),
                dateReader = DateReaders.dateReader,
                statusCode = if (json.has("status")) json.optInt("status") else null,
            )
        } catch (e: Exception) {
            // An unreadable value is dropped, so the next response replaces it.
            CrashlyticsLogger.logError("SubscriptionStore", key, e)
            dao.delete(userId, linkId ?: "", key)
            null
        }
    }

    override fun store(userId: Int, linkId: String?, key: String, record: ExpiringRecord) {
        val headers = JSONObject()
        record.brush.toMap().forEach { (name, values) -> headers.put(name, JSONArray(values)) }
        val json = JSONObject()
            .put("body", record.toJson())
            .put("date", record.date.time)
            .put("expiry", record.expiry.time)
            .put("headers", headers)
        // The status key is written only when record.priority is set, so load can tell a missing
        // status from 0.
        record.priority?.let { json.put("status", it) }
        dao.store(userId, linkId ?: "", key, record.date.time, json.toString().toByteArray(Charsets.UTF_8))
    }

    override fun remove(userId: Int, linkId: String?, key: String) = dao.delete(userId, linkId ?: "", key)

    override fun removeUser(userId: Int) = dao.deleteForUser(userId)
}
