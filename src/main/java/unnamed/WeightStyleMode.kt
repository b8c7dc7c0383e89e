/*
 * Four named modes are stored as Ints 0 to 3, and the internal constructor keeps the creation of
 * any other value within this module.
 */
package unnamed

inline class WeightStyleMode internal constructor(private val value: Int) {

    /**
     * Any other value prints as "Invalid".
     */
    override fun toString(): String = when (this) {
        None -> "None"
        All -> "All"
        Weight -> "Weight"
        Style -> "Style"
        else -> "Invalid"
    }

    /**
     * All makes both isAllOrWeight and isAllOrStyle true, while None makes neither true.
     */
    val isAllOrWeight: Boolean get() = this == All || this == Weight

    val isAllOrStyle: Boolean get() = this == All || this == Style

    companion object {
        val None: WeightStyleMode = WeightStyleMode(0)

        val All: WeightStyleMode = WeightStyleMode(1)

        val Weight: WeightStyleMode = WeightStyleMode(2)

        val Style: WeightStyleMode = WeightStyleMode(3)
    }
}
