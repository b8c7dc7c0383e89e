/*
 * Sets the "account_count" analytics user property to each item count it is invoked with.
 */
package unnamed

class AccountCountReporter(private val analytics: AnalyticsTracker): Function1<Int, Unit> {

	override fun invoke(itemCount: Int) {
		reportAccountCount(itemCount)
	}

	fun reportAccountCount(itemCount: Int) {
		analytics.setUserProperty("account_count", itemCount.toString())
	}
}
