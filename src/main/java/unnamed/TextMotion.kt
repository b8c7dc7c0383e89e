/*
 * A value type pairing an internal mode number with an animated flag, offered through two
 * predefined instances. Equality and hashing use both fields, and toString names only instances
 * equal to one of those two.
 */
package unnamed

class TextMotion internal constructor(internal val mode: Int, val animated: Boolean) {
    companion object {
        val Static: TextMotion = TextMotion(Mode.animatedMode, false)

        val Animated: TextMotion = TextMotion(Mode.staticMode, true)
    }

    override fun equals(other: Any?) : Boolean {
        if (this === other) {
            return true
        }
        if (other !is TextMotion) {
            return false
        }
        if (!Mode.isSameMode(mode, other.mode)) {
            return false
        }
        return animated == other.animated
    }

    override fun hashCode() : Int {
        val result = Mode.hashMode(mode)
        // Hash is mode times 31 plus the flag's hash, built from the same two fields equals
        // compares.
        return result * 31 + animated.hashCode()
    }

    override fun toString() : String {
        // Matching uses equals, so any instance with the same mode and flag as a predefined one
        // prints that name; all others print Invalid.
        return when (this) {
            Static -> "TextMotion.Static"
            Animated -> "TextMotion.Animated"
            else -> "Invalid"
        }
    }

    internal object Mode {
        /**
         * Passes its argument through unchanged, so each mode is just its Int.
         */
        private fun fromValue(value: Int): Int {
            return value
        }

        val staticMode: Int = fromValue(1)

        val animatedMode: Int = fromValue(2)

        val fallbackMode: Int = fromValue(3)

        fun hashMode(mode: Int): Int {
            return mode
        }

        fun isSameMode(mode1: Int, mode2: Int): Boolean {
            return mode1 == mode2
        }
    }
}
