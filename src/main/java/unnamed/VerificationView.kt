package unnamed

import android.content.Context

/** The activity of the SMS verification screen, as its steps see it. */
interface VerificationView {
    fun getScenario(): VerificationScenario

    /** The code was checked; verified tells whether the account must sign in again. */
    fun onVerified(verified: Boolean)

    fun getContext(): Context

    fun finishWithResult(code: Int)
}
