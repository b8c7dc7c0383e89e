package unnamed

import android.content.Context

/**
 * A server configuration named by its web sites and API host: the brand's site serves the app's
 * web pages, the older brand's site is the second (test) web host, the API host the CAPI.
 */
abstract class BaseConfig(context: Context) : BaseHostConfig(context) {
    abstract fun getWebsiteUrl(): String

    abstract fun getOdidoWebsiteUrl(): String

    abstract fun getApiHost(): String

    fun getContext(): Context = context

    override fun getCapiHost(): String = getApiHost()

    override fun getApp2WebLiveHost(): String = getOdidoWebsiteUrl()

    override fun getApp2WebTestHost(): String = getWebsiteUrl()
}
