package unnamed

import android.content.Context

/**
 * The hosts of one backend environment and the URLs built on them. Hosts are named without a
 * scheme and reached over https; a host that names its own scheme (such as a stand-in server on
 * http://127.0.0.1:port) is used as it is.
 */
abstract class BaseHostConfig(@JvmField protected val context: Context) : LocalizedStrings {

    abstract fun getCapiHost(): String

    abstract fun getApp2WebLiveHost(): String

    abstract fun getApp2WebTestHost(): String

    abstract fun getPaymentPortalUrl(): String

    private fun urlOf(host: String): String = if (host.contains("://")) host else "https://$host"

    /** The website (app2web) root. */
    override val baseUrl: String
        get() = urlOf(getApp2WebLiveHost())

    /** The CAPI root, ending in "/": the fixed endpoints (account/current, login...) are appended to it as they are. */
    override val apiUrl: String
        get() = urlOf(getCapiHost()).trimEnd('/') + "/"

    override val loginUrl: String
        get() = buildUrl(getString(R.string.path_login))

    override val logoutUrl: String
        get() = buildUrl(getString(R.string.path_logout))

    override val helpUrl: String
        get() = buildUrl(getString(R.string.path_help))

    override fun getString(res: Int, vararg args: Any?): String = context.getString(res, *args)

    /** [redirectUrl] as a path on the website. */
    override fun buildUrl(redirectUrl: String): String = baseUrl.trimEnd('/') + "/" + redirectUrl.trimStart('/')

    /** The string [res] formatted with the website URL of [redirectUrl] and then [args]. */
    override fun formatUrl(res: Int, redirectUrl: String, vararg args: Any?): String =
        getString(res, buildUrl(redirectUrl), *args)

    /**
     * The CAPI root with the path [pathRes] (formatted with [args]) after it; 0 gives the root
     * alone.
     */
    override fun capiEndpoint(pathRes: Int, vararg args: Any?): String =
        if (pathRes > 0) apiUrl.trimEnd('/') + "/" + getString(pathRes, *args).trimStart('/') else apiUrl

    override fun capiClientId(): String = getString(R.string.oauth_clientkey)

    override fun capiClientSecret(): String = getString(R.string.oauth_client_secret)
}
