package unnamed

/**
 * Something with a price that the analytics and the buy screens report: a product by its code and
 * name.
 */
interface PriceSource {
    val code: String
    val name: String

    /** The item's id in the analytics: its code. */
    val description: String
        get() = code

    /**
     * exVat selects which of the two prices is returned, as an Int.
     */
    fun getPrice(exVat: Boolean): Int
}
