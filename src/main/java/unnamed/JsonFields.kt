package unnamed

import org.json.JSONObject

object JsonFields {

    /** The string under [key], or null when the key is missing or holds JSON null. */
    @JvmStatic
    fun optString(json: JSONObject, key: String): String? =
        if (json.isNull(key)) null else json.optString(key)
}
