package unnamed

import mtm.feature.subscriptionchange.Row

/**
 * A product group of extras as its model holds it: the group's rows, its code and name, its icon
 * and the product chosen in it.
 */
data class LoadedState(
    val rows: List<Row>,
    val groupCode: String,
    val productName: TextResolver,
    val iconRes: Int,
    val selectedProduct: Product?,
)

/**
 * What the extras details screen shows: the product types to choose from, the title and
 * description, the banner and the first row's product.
 */
data class ExtrasViewState(
    val items: List<BindingItem<*, *>>,
    val text: TextResolver,
    val description: TextResolver,
    val bannerResource: Int,
    val product: Row?,
)
