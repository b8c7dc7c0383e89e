package unnamed

import android.content.Context

public interface LocalizedStrings {
    public val baseUrl: String
    public val apiUrl: String
    public val loginUrl: String

    public fun getString(res: Int, vararg args: Any?): String

    public fun buildUrl(redirectUrl: String): String

    public fun formatUrl(res: Int, redirectUrl: String, vararg args: Any?): String
    public val logoutUrl: String
    public val helpUrl: String

    /** The CAPI base URL, with the path [pathRes] after it when that is above 0. */
    public fun capiEndpoint(pathRes: Int, vararg args: Any?): String

    /** The OAuth client credentials of the app's CAPI clients. */
    public fun capiClientId(): String
    public fun capiClientSecret(): String
    public companion object Factory {
        public fun create(context: Context): LocalizedStrings {
            return HostConfig(context)
        }

        public fun createForToken(
            context: Context,
            token: SubscriptionRecord?,
        ): LocalizedStrings {
            // A null token falls back to the same result as create.
            if (token == null) {
                return create(context)
            }

            // Expiry is checked first, so a token that is both expired and active gets
            // ServerConfig.
            return when {
                token.isExpired() -> {
                    ServerConfig(context)
                }
                token.isActive() -> {
                    TestEnvironment(context)
                }
                else -> {
                    HostConfig(context)
                }
            }
        }
    }
}
