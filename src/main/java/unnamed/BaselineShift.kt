/*
 * Wraps a float multiplier for shifting the text baseline, with superscript, subscript and
 * no-shift presets.
 */
package unnamed

/**
 * Outside this module, instances come only from the companion presets, because the constructor is
 * internal.
 */
inline class BaselineShift internal constructor(private val multiplier: Float) {

    companion object {
        /**
         * Superscript shift, multiplier 0.5.
         */
        val Superscript: BaselineShift = BaselineShift(0.5f)

        /**
         * Subscript shift, multiplier -0.5.
         */
        val Subscript: BaselineShift = BaselineShift(-0.5f)

        /**
         * No baseline shifts.
         */
        val None: BaselineShift = BaselineShift(0.0f)
    }
}
