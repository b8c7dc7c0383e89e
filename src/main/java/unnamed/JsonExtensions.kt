package unnamed

import org.json.JSONArray
import org.json.JSONObject

/** The string under [key], or null when the key is missing or holds JSON null. */
fun JSONObject.optStringOrNull(key: String): String? = JsonFields.optString(this, key)

/** Runs [action] on each JSON object of the array with its index; other entries are skipped. */
inline fun JSONArray.forEach(action: (Int, JSONObject) -> Unit) {
    for (i in 0 until length()) optJSONObject(i)?.let { action(i, it) }
}
