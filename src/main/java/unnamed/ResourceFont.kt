/*
 * Font descriptor that refers to a resource ID and compares by value. equals checks resId, weight,
 * style, variationSettings and loadingStrategy, and hashCode folds in the same five, so equal
 * fonts hash alike. Only code in the same module can construct it.
 */
package unnamed

public class ResourceFont internal constructor(
    val resId: Int,
    override val weight: FontWeight,
    override val style: FontStyle,
    val variationSettings: SettingList,
    override val loadingStrategy: ExecutionMode,
): ContentSource {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResourceFont) return false

        if (resId != other.resId) return false
        if (weight != other.weight) return false
        if (style != other.style) return false
        if (variationSettings != other.variationSettings) return false
        if (loadingStrategy != other.loadingStrategy) return false

        return true
    }

    /**
     * Starts from resId and folds in each property with multiplier 31; with resId 5, the first
     * step gives 155 plus weight's hash.
     */
    override fun hashCode(): Int {
        var result = resId
        result = 31 * result + weight.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + loadingStrategy.hashCode()
        result = 31 * result + variationSettings.hashCode()
        return result
    }

    /**
     * Prints resId, weight, style and loadingStrategy only.
     */
    override fun toString(): String {
        return ("ResourceFont("
                + "resId=$resId, "
                + "weight=$weight, "
                + "style=$style, "
                + "loadingStrategy=$loadingStrategy"
                + ")")
    }
}
