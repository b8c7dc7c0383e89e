package unnamed

/**
 * An API call that failed: the HTTP status code (-1 when there is none), whether the token has
 * expired (401), whether the server refused access (403), whether the server could not be reached,
 * and the call.
 */
open class CapiError(
    val code: Int,
    message: String?,
    throwable: Throwable?,
    val isTokenExpired: Boolean,
    val isAccessDeniedByServer: Boolean = false,
    val noInternet: Boolean = false,
    val call: ContentTypeInfo? = null,
) : Exception(message, throwable) {

    constructor(message: String?) : this(-1, message, null, false)

    fun isForbidden(): Boolean = isAccessDeniedByServer

    /** The server did not answer in time. */
    val isTimeout: Boolean
        get() = cause is java.net.SocketTimeoutException

    /** An expired token is handed to the client's callback, which signs in again. */
    fun shouldProcessQueue(): Boolean = isTokenExpired

    /** A failure that a later try may not repeat: no connection, or a token that a new sign-in replaces. */
    fun isRecoverable(): Boolean = noInternet || isTokenExpired

    override fun toString(): String {
        val string = super.toString()
        return if (call == null) string else string + " >> " + call.name
    }
}
