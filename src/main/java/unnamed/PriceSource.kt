package unnamed

interface PriceSource {
    val description: String
    /**
     * exVat selects which of the two prices is returned, as an Int.
     */
    fun getPrice(exVat: Boolean): Int
    fun getName(): String
}
