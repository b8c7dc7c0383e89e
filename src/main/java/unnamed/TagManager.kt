package unnamed

/**
 * The tag manager that sessions and screens hand their tracked values to: the app's
 * [AnalyticsTracker], which keeps them as analytics user properties.
 */
typealias TagManager = AnalyticsTracker
