/*
 * Activity result contract that requests a set of permissions and reports each one as granted or
 * not. getSynchronousResult answers without launching when the input is empty or when c91.a
 * returns PERMISSION_GRANTED for every permission. Otherwise createIntent builds the request
 * intent, and parseResult pairs the returned names with their grant codes.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

class RequestMultiplePermissionsContract : ActivityResultContract<Array<String>, Map<String, Boolean>>() {

    override fun createIntent(context: Context, input: Array<String>): Intent {
        return createIntent(input)
    }

    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        if (input.isEmpty()) return SynchronousResult(emptyMap())

        var allGranted = true
        for (perm in input) {
            if (c91.a(context, perm) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false
                break
            }
        }

        // Null means at least one permission failed the check, so the request intent has to be
        // launched.
        return if (allGranted) {
            val grantState = input.associate { it to true }
            SynchronousResult(grantState)
        } else {
            null
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A non-OK result, a missing intent or either missing extra all yield an empty map.
        if (resultCode != Activity.RESULT_OK) return emptyMap()
        if (intent == null) return emptyMap()

        val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
            ?: return emptyMap()
        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
            ?: return emptyMap()

        // Names and codes are zipped, so the map is cut to the shorter array; for example, names
        // [A, B] with codes [GRANTED] give {A=true}.
        val result = permissions.filterNotNull()
            .zip(grantResults.map { (it == PackageManager.PERMISSION_GRANTED) })
            .toMap()

        return result
    }

    companion object {
        fun createIntent(input: Array<String>): Intent {
            return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
        }
    }
}
