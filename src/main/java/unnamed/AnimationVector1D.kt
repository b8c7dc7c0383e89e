/*
 * Holds a single float as a one-element animation vector: index 0 reads and writes that value,
 * while any other index reads 0 and ignores writes.
 */
package unnamed

/**
 * [AnimationVector] representing a dimension of 1.
 */
internal class AnimationVector1D(initVal: Float) : AnimationVector() {
    var value: Float = initVal
        private set

    override val size: Int = 1
    override operator fun get(index: Int): Float {
        return when (index) {
            0 -> value
            else -> 0f
        }
    }

    override fun set(index: Int, value: Float) {
        if (index == 0) {
            this.value = value
        }
    }

    /**
     * Equality and the hash use only the stored float, so two vectors holding the same value are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is AnimationVector1D &&
            other.value == value
    }

    override fun newVector(): AnimationVector1D = AnimationVector1D(0f)
    override fun hashCode(): Int = value.hashCode()

    override fun reset() {
        value = 0f
    }

    override fun toString(): String {
        return "AnimationVector1D: value = $value"
    }
}
