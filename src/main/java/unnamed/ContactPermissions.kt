package unnamed

import android.Manifest
import android.content.pm.PackageManager
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * The contacts permission that showing contact names in the usage lists needs.
 */
object ContactPermissions {
    private const val REQUEST_CODE = 4711

    val isGranted: Boolean
        get() = ContextCompat.checkSelfPermission(DI.injector().getContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED

    /** Asks for the permission; the answer comes back in the fragment's onRequestPermissionsResult. */
    fun requestPermission(fragment: Fragment) {
        @Suppress("DEPRECATION")
        fragment.requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), REQUEST_CODE)
    }

    /**
     * True when the result answers [requestPermission]. When the permission was given, contact
     * names are switched on ([ContactSyncState.Synced] is stored) and [onGranted] runs.
     */
    fun handleResult(requestCode: Int, grantResults: IntArray, context: Context, onGranted: (() -> Unit)?): Boolean {
        if (requestCode != REQUEST_CODE) return false
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            ContactSyncStorage.write(context, ContactSyncState.Synced)
            onGranted?.invoke()
        }
        return true
    }
}
