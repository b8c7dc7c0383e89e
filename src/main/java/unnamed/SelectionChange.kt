package unnamed

/**
 * One change of a group's selection: the product it displaces (removed first, so that its rules
 * run) and the group's new selection.
 */
data class SelectionChange(
    val group: ProductGroup,
    val productToRemove: Product?,
    val application: Pair<ProductGroup, SelectionState>,
)
