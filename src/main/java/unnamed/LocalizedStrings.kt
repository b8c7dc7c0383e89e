package unnamed

import android.content.Context
import android.net.Uri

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

    /** The website's host (and port), at which the web pages that the app shows are pointed. */
    public val host: String
        get() = Uri.parse(baseUrl).encodedAuthority.orEmpty()

    /**
     * The website's app-to-web page that signs the user in and then opens [url]: the page's path,
     * the page parameter and the encoded address after the website root.
     */
    public fun appendRedirect(url: String): String =
        buildUrl(getString(R.string.suffix_app_to_web)) + getString(R.string.scheme_page) + Uri.encode(url)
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
