/*
 * Logs fixed-subscription link failures under the "OverviewModel" tag; instance is one shared
 * handler.
 */
package mtm.feature.more.overview

import unnamed.CrashlyticsLogger

internal class LogFixedSubscriptionError : (Throwable) -> Unit {
    companion object {
        val instance = LogFixedSubscriptionError()
    }

    override fun invoke(it: Throwable) =
        CrashlyticsLogger.logError("OverviewModel", "LinkedFixSubscription", it)
}
