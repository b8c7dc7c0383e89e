package unnamed

/**
 * The Authorization header of the signed-in user (such as "Bearer <token>"), sent with the logout
 * call so that the server ends that token.
 */
class AuthorizationHeader(private val value: String) {
    fun toHeaderMap(): Map<String, String> = mapOf("Authorization" to value)
}
