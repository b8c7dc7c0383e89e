/*
 * Three singleton statuses; a `when` over all three needs no else branch.
 */
package mtm.feature.more.overview

sealed class OverviewStatus {
    object PendingState : OverviewStatus()
    object ActiveState : OverviewStatus()
    object InactiveState : OverviewStatus()
}
