/*
 * A value holder for two timeout flags, compared by both flags together.
 */
package unnamed

class TimeoutInput(
    val isOverrideSsd: Boolean,
    val noActiveTimeout: Boolean
) : BaseInput() {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is TimeoutInput) return false
        // Two inputs are equal only when both flags match. Identity is checked first.
        if (this.isOverrideSsd != o.isOverrideSsd) {
            return false
        }
        return this.noActiveTimeout == o.noActiveTimeout
    }

    override fun hashCode(): Int {
        val overrideSsd = this.isOverrideSsd
        // Combines the two flags as 31 times the first plus the second. For example, (true, false)
        // gives 31, (false, true) gives 1 and (true, true) gives 32, so all four combinations
        // differ.
        var hash = if (overrideSsd) 1 else 0
        val noTimeout = this.noActiveTimeout
        return 31 * hash + if (noTimeout) 1 else 0
    }

    override fun toString(): String {
        return "TimeoutInput(isOverrideSsd=${this.isOverrideSsd}, noActiveTimeout=${this.noActiveTimeout})"
    }
}
