package unnamed

import java.util.TreeMap

/**
 * The headers of an API response. Names match in any case, as HTTP header names do; the sign-in
 * calls answer in headers (AuthorizationCode, AccessToken, ErrorCode, ErrorText...).
 */
class Headers(private val headers: okhttp3.Headers = okhttp3.Headers.headersOf()) {

    /** The last value of [name], or null when the response has no such header. */
    fun getHeader(name: String): String? = headers[name]

    /** Every header with all its values, in the order received. */
    fun toMap(): Map<String, List<String>> {
        val map = TreeMap<String, MutableList<String>>(String.CASE_INSENSITIVE_ORDER)
        for ((name, value) in headers) {
            map.getOrPut(name) { mutableListOf() }.add(value)
        }
        return map
    }
}
