/*
 * An app event carrying a contact sync state; two events are equal only when they hold the very
 * same state instance.
 */
package unnamed

class ContactSyncStateChange(
    val state: ContactSyncState,
) : AppEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactSyncStateChange) return false

        if (state !== other.state) return false

        return true
    }

    override fun hashCode(): Int {
        return state.hashCode()
    }

    override fun toString(): String {
        return "ContactSyncStateChange(state=$state)"
    }
}
