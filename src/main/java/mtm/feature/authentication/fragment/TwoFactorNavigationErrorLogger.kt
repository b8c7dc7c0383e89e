/*
 * Logs effect stream errors to CrashlyticsLogger under tag "2FA", using "?" for a null message.
 */
package mtm.feature.authentication.fragment

import unnamed.CrashlyticsLogger

internal object TwoFactorNavigationErrorLogger : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        CrashlyticsLogger.logError(
                "2FA",
                e.message ?: "?",
                e
        )
    }
}
