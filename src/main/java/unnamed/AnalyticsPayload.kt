/*
 * Builds a JSON object string with a fixed platform value, the handle and the tags, under the keys
 * Platform, Handle and Tags.
 */
package unnamed

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class AnalyticsPayload {
    lateinit var handle: String
    lateinit var tags: List<String>

    companion object {
        private const val Hub = "Android"
    }

    /**
     * Both handle and tags must be assigned first; reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    fun toJson(): String {
        // null tags are left out of the array
        return JsonObject(
            mapOf(
                "Platform" to JsonPrimitive(Hub),
                "Handle" to JsonPrimitive(handle),
                "Tags" to JsonArray(tags.map { JsonPrimitive(it) }.filterNot { it is JsonNull })
            )
        ).toString()
    }
}
