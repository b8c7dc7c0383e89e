/*
 * Test environment that returns fixed hostnames and reads the redirect host from a string
 * resource; a null context throws at construction.
 */
package unnamed

import android.content.Context

class TestEnvironment(context: Context?) : BaseEnvironment(context!!) {
    override val portalHostname: String get() = "www-x-a2.carrier.example"
    override val webshopHostname: String get() = "www-x-a2.provider.example"
    override val capiHostname: String get() = "capi-x-a2.provider.example"
    /**
     * Looks up the resource string through the inherited context on every read.
     */
    override val redirectHostname: String get() = context.getString(R.string.payment_portal_url_test)
}
