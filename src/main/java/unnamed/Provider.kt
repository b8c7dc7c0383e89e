package unnamed

import org.json.JSONObject

/** A mobile network a country's rates apply to, as the roaming countries list gives it. */
data class Provider(val name: String) {

    companion object {
        /** A null or partial json still yields a Provider; a missing name becomes "". */
        fun parse(json: JSONObject?): Provider = Provider(json?.optStringOrNull("ProviderName") ?: "")
    }
}
