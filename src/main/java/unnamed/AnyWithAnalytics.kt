/*
 * Pairs any value, possibly null, with the click-tracking arguments sent alongside it.
 */
package unnamed

data class AnyWithAnalytics(val any: Any?, val analyticsArgs: ClickTracker.Args)
