package unnamed

/**
 * The details of an extra product that can be added to the subscription.
 */
data class ExtrasProductDetailDestination(
    val isSelected: Boolean,
    val selectedProduct: TextResolver,
    val productCode: TextResolver?,
) : Destination()
