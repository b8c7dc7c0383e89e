/*
 * Contract for a dashboard source exposing an enabled flag, settings and an amount, with a refresh
 * that does nothing by default.
 */
package unnamed

interface DashboardSource {

    val isEnabled: Boolean?

    suspend fun refresh() = Unit

    val settings: SourceSettings

    val amount: Double?
}
