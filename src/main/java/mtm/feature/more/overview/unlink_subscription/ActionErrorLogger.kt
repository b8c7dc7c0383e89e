/*
 * Reports errors from the view model's input stream to Crashlytics, tagged
 * UnlinkSubscriptionViewModel.
 */
package mtm.feature.more.overview.unlink_subscription

import unnamed.CrashlyticsLogger

object ActionErrorLogger : (Throwable) -> Unit {
  override fun invoke(err: Throwable) {
    CrashlyticsLogger.logError(
      "UnlinkSubscriptionViewModel",
      err.message,
      err
    )
  }
}
