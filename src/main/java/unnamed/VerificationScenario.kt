package unnamed

import android.os.Parcelable

/** Why the SMS verification screen was opened; handed to it as an intent extra. */
interface VerificationScenario : Parcelable {
    /** True when the screen first explains the check before asking for the code. */
    fun requiresIntro(): Boolean
}
