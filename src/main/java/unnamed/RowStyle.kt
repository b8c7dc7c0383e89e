package unnamed

/** How a row of a settings list is drawn. */
sealed class RowStyle {

    sealed class Decoration : RowStyle() {

        /**
         * A divider drawn at [placement] of the row, [thickness] thick, inset by [margins]; [isBold]
         * draws it in the strong colour, [showOnFirst] and [showOnLast] draw it on the first and
         * last row too.
         */
        data class Divider(
            val margins: Spacing,
            val isBold: Boolean,
            val thickness: Int,
            val placement: DecorationPlacement,
            val showOnFirst: Boolean,
            val showOnLast: Boolean,
        ) : Decoration()
    }
}
