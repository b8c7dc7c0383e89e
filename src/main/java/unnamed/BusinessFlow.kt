package unnamed

import nl.elmeno.tmobile.my.model.PreferenceHelper

/**
 * The flow the overview starts once for a business owner (OverviewFragment.refreshBusinessStatus,
 * while PreferenceHelper.businessFlowShown is false): starting it marks it shown, so it does not
 * start again, and reports the start to the app's analytics.
 */
class BusinessFlow(private val preferences: PreferenceHelper, private val tracker: AnalyticsTracker) {

    fun start(session: CapiSession) {
        if (!session.user.isBusinessAdmin) return
        preferences.setBusinessFlowShown(true)
        tracker.logEvent(EVENT_START)
    }

    private companion object {
        const val EVENT_START = "business_flow_start"
    }
}
