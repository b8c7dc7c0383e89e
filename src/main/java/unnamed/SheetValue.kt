package unnamed

/**
 * State of the sheet.
 */
enum class SheetValue {
    /**
     * The sheet is not visible
     */
    Hidden,

    /**
     * The sheet is visible at its fully expanded state
     */
    Expanded,

    /**
     * The sheet is partially visible at its collapsed state
     */
    PartiallyExpanded
}
