/*
 * Sync status with exactly two singleton values, Idle and Syncing.
 */
package unnamed

sealed class SyncState {
    object Idle : SyncState()
    object Syncing : SyncState()
}
