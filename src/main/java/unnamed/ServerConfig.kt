/*
 * Supplies BaseConfig with fixed website and API host strings, while the payment portal address is
 * read from string resources through the context on each call.
 */
package unnamed

import android.content.Context
import nl.elmeno.tmobile.R

class ServerConfig(context: Context) : BaseConfig(context) {
    override fun getWebsiteUrl(): String {
        return "www.legacy-brand.example"
    }

    override fun getOdidoWebsiteUrl(): String {
        return "www.brand.example"
    }

    override fun getPaymentPortalUrl(): String {
        return getContext().getString(R.string.payment_portal_url)
    }

    override fun getApiHost(): String {
        return "capi.brand.example"
    }
}
