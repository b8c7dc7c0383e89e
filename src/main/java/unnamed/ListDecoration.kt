package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * The usual decoration of a list of rows: rows inset from the screen's sides, with [spacing] above
 * the first row and below the last one.
 */
object ListDecoration {

    @JvmStatic
    fun builder(): Builder = Builder()

    class Builder {
        private var sides: Int = Spacing.DEFAULT
        private var ends: Int = Spacing.DEFAULT

        fun sides(dp: Int) = apply { sides = dp }

        fun ends(dp: Int) = apply { ends = dp }

        fun build(): RecyclerView.ItemDecoration =
            SpacingDecoration(Spacing(0, 0, sides, sides)) { spacing, _, position, lastPosition ->
                spacing.copy(
                    top = if (position == 0) ends else spacing.top,
                    bottom = if (position == lastPosition) ends else spacing.bottom,
                )
            }
    }
}
