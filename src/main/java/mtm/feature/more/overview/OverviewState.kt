package mtm.feature.more.overview

/**
 * Overview status, derived from the active linked subscription by resolveOverviewState.
 */
sealed class OverviewState {
    object PendingState : OverviewState()
    object ActiveState : OverviewState()
    object InactiveState : OverviewState()
}
