/*
 * A resource state that pairs any request status except SUCCEEDED with an optional placeholder
 * drawable, with value equality over both fields.
 */
package unnamed

import android.graphics.drawable.Drawable

class PlaceholderState2<ResourceT>(
    override val status: RequestStatus,
    val placeholder: Drawable?
) : ResourceState<ResourceT>() {
    /**
     * Passing SUCCEEDED makes require throw IllegalArgumentException, so no instance ever holds
     * that status.
     */
    init {
        val valid = when (status) {
            RequestStatus.CLEARED,
            RequestStatus.RUNNING,
            RequestStatus.FAILED -> true
            RequestStatus.SUCCEEDED -> false
        }
        require(valid)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaceholderState2<*>) return false

        if (status != other.status) return false
        if (placeholder != other.placeholder) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        // Uses the usual 31-multiplier combination, with 0 for a null placeholder, so it stays
        // consistent with equals.
        result = 31 * result + (placeholder?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Placeholder(status=$status, placeholder=$placeholder)"
    }
}
