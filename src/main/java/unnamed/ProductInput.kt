package unnamed

/** What a row hands to its screen's model when it is tapped. */
interface RowInput

/** A tap on a product row, or another input of the product screens (their ProductEvent); product is null for the latter. */
open class ProductInput(open val product: Product?) : RowInput

/** The product of the row was chosen (added, or picked in a group that has none yet). */
data class ProductSelectedEvent(override val product: Product) : ProductInput(product)

/** The product of the row replaces the current product of its group. */
data class ProductChangeEvent(override val product: Product) : ProductInput(product)

/** A tap on an extra's row: opens the extra's details. */
data class ExtrasProductInput(override val product: Product) : ProductInput(product)

/** The available products came in. */
data class ProductsLoadedEvent(val availableProducts: PostpaidSubscriptionAvailableProducts) : ProductInput(null)

/** Loading the products failed. */
data class ErrorEvent(val error: Throwable) : ProductInput(null)

object CloseClicked : ProductInput(null)

object ConfirmClicked : ProductInput(null)
