package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Keeps the selected line's link id with the crash reports. */
object LogHolder {
    @JvmStatic
    fun setValue(linkId: String?) {
        FirebaseCrashlytics.getInstance().setCustomKey("linkId", linkId ?: "")
    }
}
