package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.StringRes

open class HostConfig(context: Context) : BaseHostConfig(context) {
    /**
     * The lazy value is always null.
     */
    private val preferences: Lazy<SharedPreferences?> = lazy { null }

    override fun getCapiHost(): String =
        selectHost("capi_host", "api.service.example", "api-staging.service.example")

    /**
     * The live and test app2web lookups share the key "app2web_host".
     */
    override fun getApp2WebLiveHost(): String =
        resolveHost("app2web_host", R.string.app2web_live_host, R.string.app2web_live_host_staging)

    override fun getApp2WebTestHost(): String =
        resolveHost("app2web_host", R.string.app2web_test_host, R.string.app2web_test_host_staging)

    override fun getPaymentPortalUrl(): String =
        context.getString(R.string.payment_portal_url)

    fun resolveHost(
        key: String,
        @StringRes liveHost: Int,
        @StringRes testHost: Int
    ): String {
        // Both resource lookups run, so each id must exist.
        val defaultHost = context.getString(liveHost)
        val mockHost = context.getString(testHost)
        return selectHost(key, defaultHost, mockHost)
    }

    /**
     * A host set under [key] as a system property (as tests set it, to reach the stand-in server)
     * takes the place of the live host; the test host is not used.
     */
    fun selectHost(key: String, liveHost: String, testHost: String): String =
        System.getProperty(key) ?: liveHost

    /**
     * Nullable so that subclasses can override it. Here it is always false.
     */
    open fun isStaging(): Boolean? = false

    companion object
}
