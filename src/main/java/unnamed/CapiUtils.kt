package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

object CapiUtils {
    /** An amount in euros, as CAPI sends it ("12.50"), as a price text; an unreadable amount counts as 0. */
    fun formatDecimalPrice(amount: String?): String =
        formatDecimalPrice(amount?.trim()?.replace(',', '.')?.toDoubleOrNull() ?: 0.0)

    /** An amount in euros as a price text. */
    fun formatDecimalPrice(amount: Double): String = amount.invoiceFormat()

    private const val LOG_TAG = "CapiTools"
    @JvmField
    var versionName: String? = null
    @JvmField
    var versionCode = 0

    /**
     * Builds the user agent from the app name, the app version and the Android release.
     */
    @JvmStatic
    fun userAgent(context: Context): String {
        // Fills the cached version fields on first use.
        loadPackageInfo(context)
        // With versionName "2.1" on release "13", this gives "EXAMPLEAPP 2.1 (Android 13; 13)".
        return String.format(
            "%1\$s %2\$s (Android %3\$s; %4\$s)",
            "EXAMPLEAPP",
            versionName,
            Build.VERSION.RELEASE,
            Build.VERSION.RELEASE
        )
    }

    /**
     * Builds the Authorization header value for [token].
     */
    @JvmStatic
    fun authorizationHeader(token: SubscriptionRecord): String {
        return bearerToken(token.name)
    }

    /**
     * For example, "abc" becomes "Bearer abc".
     */
    fun bearerToken(token: String): String {
        return "Bearer $token"
    }

    fun loadPackageInfo(context: Context) {
        // Runs only while versionName is null; a failed lookup sets it to an empty string, so it
        // is not retried.
        if (versionName == null) {
            try {
                // From TIRAMISU onward the PackageInfoFlags overload is used; older releases take
                // int flags.
                val pi: PackageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.packageManager.getPackageInfo(
                        context.applicationInfo.packageName,
                        PackageManager.PackageInfoFlags.of(0)
                    )
                } else {
                    context.packageManager.getPackageInfo(context.applicationInfo.packageName, 0)
                }
                versionName = pi.versionName
                versionCode = pi.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                CrashlyticsLogger.logFailure(LOG_TAG, null, e)
                versionName = ""
                versionCode = 0
            }
        }
    }
}
