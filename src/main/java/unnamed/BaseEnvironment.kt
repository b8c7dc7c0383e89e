package unnamed

import android.content.Context

/**
 * A server environment named by its host names: the web shop serves the app's web pages, the
 * portal is the second (test) web host, the CAPI host the API, and the redirect host the payment
 * portal.
 */
abstract class BaseEnvironment(context: Context) : BaseHostConfig(context) {
    abstract val portalHostname: String

    abstract val webshopHostname: String

    abstract val capiHostname: String

    abstract val redirectHostname: String

    override fun getCapiHost(): String = capiHostname

    override fun getApp2WebLiveHost(): String = webshopHostname

    override fun getApp2WebTestHost(): String = portalHostname

    override fun getPaymentPortalUrl(): String = redirectHostname
}
