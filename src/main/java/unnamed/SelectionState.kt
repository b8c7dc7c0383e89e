package unnamed

/**
 * What is chosen in one product group while the subscription is being changed: the product the
 * group has now (original) and the one chosen for it (selected); both may be null.
 */
data class SelectionState(
    val original: Product?,
    val selected: Product? = original,
) {
    val currentProduct: Product?
        get() = original

    val selectedProduct: Product?
        get() = selected

    /** The chosen product while it differs from the current one, else null. */
    val pendingProduct: Product?
        get() = selected.takeIf { it != original }
}
