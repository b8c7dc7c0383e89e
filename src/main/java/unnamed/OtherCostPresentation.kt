/*
 * Holds six layout values: a panel radius, three Spacing values, a decoration placement and an
 * outline flag. equals and hashCode cover all six fields, so instances built from the same
 * arguments compare equal and hash alike. createDefault picks one of two fixed presets from
 * LocaleManager.isWideScreen.
 */
package unnamed

class OtherCostPresentation(
    val syncPanelRadius: Int,
    val syncSpacing: Spacing,
    val totalSpacing: Spacing,
    val itemSpacing: Spacing,
    val upsellIndicator: DecorationPlacement,
    val useOutline: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OtherCostPresentation) return false

        if (syncPanelRadius != other.syncPanelRadius) return false
        if (syncSpacing != other.syncSpacing) return false
        if (totalSpacing != other.totalSpacing) return false
        if (itemSpacing != other.itemSpacing) return false
        if (upsellIndicator != other.upsellIndicator) return false
        if (useOutline != other.useOutline) return false

        return true
    }

    /**
     * Starts from the radius and folds in each further field with factor 31, in the same order
     * that equals checks them.
     */
    override fun hashCode(): Int {
        var result = syncPanelRadius.hashCode()
        result = 31 * result + syncSpacing.hashCode()
        result = 31 * result + totalSpacing.hashCode()
        result = 31 * result + itemSpacing.hashCode()
        result = 31 * result + upsellIndicator.hashCode()
        // The flag contributes 1 for true and 0 for false.
        result = 31 * result + (if (useOutline) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "OtherCostPresentation(syncPanelRadius=${syncPanelRadius}, syncSpacing=$syncSpacing, totalSpacing=$totalSpacing, itemSpacing=$itemSpacing, upsellIndicator=$upsellIndicator, useOutline=$useOutline)"
    }

    companion object {
        fun createDefault(): OtherCostPresentation {
            // Wide preset: radius 4, LEFT decoration and an outline; otherwise radius 8, no
            // decoration and no outline.
            return if (LocaleManager.isWideScreen()) {
                OtherCostPresentation(4, Spacing(20, 24, 24, 24), Spacing(20, 20, 16, 16), Spacing(20, 20, 16, 16), DecorationPlacement.LEFT, true)
            } else {
                OtherCostPresentation(8, Spacing(24, 24, 16, 16), Spacing(24, 24, 16, 16), Spacing(24, 20, 16, 16), DecorationPlacement.NONE, false)
            }
        }
    }
}
