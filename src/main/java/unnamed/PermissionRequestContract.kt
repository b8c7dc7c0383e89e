/*
 * Asks for a single runtime permission and returns whether it was granted. It reuses the
 * multiple-permissions request intent and short-circuits when the permission is already held.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED

class PermissionRequestContract : ActivityResultContract<String, Boolean>() {

    override fun createIntent(context: Context, input: String): Intent {
        // Wraps the single permission in an array so the multi-permission request intent can be
        // reused.
        return RequestMultiplePermissions.createIntent(arrayOf(input))
    }

    override fun getSynchronousResult(context: Context, input: String): ActivityResultContract.SynchronousResult<Boolean>? {
        // A permission that is already granted yields true at once, with no dialog. null tells the
        // caller to launch the intent.
        val isPermissionGranted = ContextCompat.checkSelfPermission(context, input) == PERMISSION_GRANTED
        return if (isPermissionGranted) ActivityResultContract.SynchronousResult(true) else null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return if (intent != null && resultCode == Activity.RESULT_OK) {
            val permissions = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
            // Any grant counts as success. A missing results array yields false.
            permissions?.any { permission -> permission == PERMISSION_GRANTED } ?: false
        } else {
            false
        }
    }

}
