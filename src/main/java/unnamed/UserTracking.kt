package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Ties what is reported from here on (crash reports) to the user who is logging in. */
object UserTracking {
    fun identify(trackingId: String?) {
        FirebaseCrashlytics.getInstance().setUserId(trackingId ?: "")
    }
}
