/*
 * Holds a menu entry's title, destination and show flag, with hand-written value equality, hashing
 * and text form over all three fields.
 */
package unnamed

class CustomMenuItem(val title: String, val destination: String, val isShowItem: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomMenuItem) return false

        if (title != other.title) return false
        if (destination != other.destination) return false
        if (isShowItem != other.isShowItem) return false

        return true
    }

    /**
     * Combines the field hashes with multiplier 31, so items that are equal by equals also hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + destination.hashCode()
        result = 31 * result + (if (isShowItem) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "CustomMenuItem(title=$title, destination=$destination, isShowItem=$isShowItem)"
    }

}
