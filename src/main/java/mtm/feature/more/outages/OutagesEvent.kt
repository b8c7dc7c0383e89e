/*
 * Loading phases the outages view model emits to toggle the refresh indicator.
 */
package mtm.feature.more.outages

sealed interface OutagesEvent {
    object Idle : OutagesEvent
    object Loading : OutagesEvent
    object Done : OutagesEvent
}
