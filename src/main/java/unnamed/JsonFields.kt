package unnamed

import org.json.JSONArray
import org.json.JSONObject

/** The name the model classes use for [JsonFields]. */
typealias JsonUtils = JsonFields

object JsonFields {

    /** The string under [key], or null when the key is missing or holds JSON null. */
    @JvmStatic
    fun optString(json: JSONObject, key: String): String? =
        if (json.isNull(key)) null else json.optString(key)

    /** Each entry of [array] through [parse], in order; a null array gives an empty list. */
    @JvmStatic
    fun <T> parseList(array: JSONArray?, parse: (JSONObject?) -> T): List<T> =
        if (array == null) emptyList() else (0 until array.length()).map { parse(array.optJSONObject(it)) }

    /** The string under [key], or [fallback] when the key is missing or holds JSON null. */
    @JvmStatic
    fun getString(json: JSONObject, key: String, fallback: String): String = optString(json, key) ?: fallback

    /** The string under [key], or [fallback] when the key is missing or holds JSON null. */
    @JvmStatic
    fun optString(json: JSONObject, key: String, fallback: String): String = getString(json, key, fallback)

    /** The entries of [array] as strings, in order; a null array gives an empty list. */
    @JvmStatic
    fun toIterable(array: JSONArray?): List<String> =
        if (array == null) emptyList() else (0 until array.length()).map { array.optString(it) }

    /** Each JSON object of [array] through [parse], in order; other entries are skipped. */
    @JvmStatic
    fun <T> parseArray(array: JSONArray?, parse: (JSONObject) -> T): List<T> =
        if (array == null) emptyList() else (0 until array.length()).mapNotNull { array.optJSONObject(it)?.let(parse) }
}
