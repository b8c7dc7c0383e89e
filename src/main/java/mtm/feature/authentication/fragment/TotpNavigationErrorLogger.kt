/*
 * Logs effect stream errors to CrashlyticsLogger under tag "TotpFragment", using "?" when the
 * throwable has no message.
 */
package mtm.feature.authentication.fragment

import unnamed.CrashlyticsLogger

internal object TotpNavigationErrorLogger : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        CrashlyticsLogger.logError(
                "TotpFragment",
                e.message ?: "?",
                e
        )
    }
}
