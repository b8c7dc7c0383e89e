package unnamed

/**
 * Whether the usage lists show the names from the phone's contacts next to the numbers: not yet
 * (the list offers it), yes, or the offer was turned down and stays hidden.
 */
enum class ContactSyncState {
    Unsynced,
    Synced,
    Hidden,
}
