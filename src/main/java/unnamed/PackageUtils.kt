package unnamed

import android.content.Context
import android.content.pm.PackageManager

/** Looks up and opens other apps installed on the device. */
object PackageUtils {

    /** True when an app with this package name is installed. */
    fun isInstalled(context: Context, packageName: String): Boolean =
        try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    /** Opens the app's launcher screen; nothing happens when the app is not installed. */
    fun openApp(context: Context, packageName: String) {
        if (isInstalled(context, packageName)) {
            context.startActivity(IntentFactory.createAppIntent(context, packageName))
        }
    }
}
