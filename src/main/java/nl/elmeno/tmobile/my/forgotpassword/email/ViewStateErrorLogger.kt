/*
 * Error handler for the view-state subscription: it logs the throwable and changes nothing on
 * screen.
 */
package nl.elmeno.tmobile.my.forgotpassword.email

import unnamed.CrashlyticsLogger

object ViewStateErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        CrashlyticsLogger.logError("ForgotPasswordEmail", "ViewState onError", t)
    }
}
