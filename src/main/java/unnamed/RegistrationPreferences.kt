package unnamed

import android.content.SharedPreferences

/**
 * The account registration values that AuthState saves to the shared preferences.
 */
class RegistrationPreferences(private val settings: SharedPreferences) {

    /** Removes the saved registration, so the next load starts empty. */
    fun clear() {
        settings.edit()
            .remove("RegisterMsisdn")
            .remove("RegisterPassword")
            .remove("RegisterAcceptedCookies")
            .remove("RegisterAcceptedTerms")
            .apply()
    }
}
