/*
 * Reports the SDK extension version from API level R onward and returns 0 on older devices.
 */
package unnamed

import android.os.Build
import android.os.ext.SdkExtensions
import androidx.annotation.RequiresApi

object SdkExtensionsHelper {
    fun getExtensionVersion(): Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        Sdk30Extensions.getExtensionVersion()
    } else 0

    /**
     * Keeps the call that needs API level R in its own object, reached only after the version
     * check.
     */
    object Sdk30Extensions {
        @RequiresApi(Build.VERSION_CODES.R)
        fun getExtensionVersion(): Int = SdkExtensions.getExtensionVersion(1000000)
    }
}
