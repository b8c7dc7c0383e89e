package unnamed

/**
 * How a panel factory lays its items out in a grid: the column span first, then the span size
 * lookup and two more grid values; -1 leaves a value to the list's own default.
 */
data class ColumnSpec<A, B, C, D>(val first: A, val second: B, val third: C, val fourth: D)
