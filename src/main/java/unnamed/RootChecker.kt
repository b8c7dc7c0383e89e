package unnamed

import android.content.Context
import android.os.Build
import java.io.File

/**
 * Reports whether the device looks rooted (reported as the "has_rooted_device" user property): a
 * build signed with test keys, or an su binary or superuser app in one of the usual places.
 */
class RootChecker(private val context: Context) {

    val isRooted: Boolean
        get() = Build.TAGS?.contains("test-keys") == true || SU_PATHS.any { File(it).exists() }

    private companion object {
        val SU_PATHS = listOf(
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/su/bin/su"
        )
    }
}
