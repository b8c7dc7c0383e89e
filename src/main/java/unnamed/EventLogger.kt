package unnamed

import android.os.Bundle

/**
 * Logs the named events of one screen to Firebase Analytics.
 */
interface EventLogger {
    fun logEvent(eventName: String, params: Bundle)

    fun trackEvent(eventName: String)

    fun trackDisplayModeChange(mode: DisplayMode)

    fun track(event: AnalyticsTracker.Event)
}
