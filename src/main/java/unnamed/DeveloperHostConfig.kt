package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * The hosts as the developer settings screen sets them: staging on or off, and the CAPI and
 * app2web test hosts, kept in the app's preferences. A host that was never set (or was reset) is
 * the one [HostConfig] gives.
 */
class DeveloperHostConfig(context: Context) : HostConfig(context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("developer_settings", Context.MODE_PRIVATE)

    override fun isStaging(): Boolean? = preferences.getBoolean(KEY_STAGING, false)

    fun setStaging(staging: Boolean) {
        preferences.edit().putBoolean(KEY_STAGING, staging).apply()
    }

    override fun getCapiHost(): String = preferences.getString(KEY_CAPI_HOST, null) ?: super.getCapiHost()

    fun setCapiHost(host: String) {
        preferences.edit().putString(KEY_CAPI_HOST, host).apply()
    }

    override fun getApp2WebTestHost(): String =
        preferences.getString(KEY_APP2WEB_HOST, null) ?: super.getApp2WebTestHost()

    fun setApp2WebTestHost(host: String) {
        preferences.edit().putString(KEY_APP2WEB_HOST, host).apply()
    }

    /** Drops the hosts set here, so the defaults apply again; staging stays as it is. */
    fun resetUrls() {
        preferences.edit().remove(KEY_CAPI_HOST).remove(KEY_APP2WEB_HOST).apply()
    }

    private companion object {
        const val KEY_STAGING = "staging"
        const val KEY_CAPI_HOST = "capi_host"
        const val KEY_APP2WEB_HOST = "app2web_host"
    }
}
