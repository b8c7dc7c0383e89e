/*
 * Logs view-state stream errors to CrashlyticsLogger under tag "TotpFragment", using "?" for a
 * null message.
 */
package mtm.feature.authentication.fragment

import unnamed.CrashlyticsLogger

internal object TotpLoadErrorLogger : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        CrashlyticsLogger.logError(
                "TotpFragment",
                e.message ?: "?",
                e
        )
    }
}
