package unnamed

/**
 * A product as analytics reports it: an id, a name and a price in cents, with or without VAT.
 */
interface TrackableProduct {
    val description: String

    fun getName(): String

    fun getPrice(exVat: Boolean): Long
}
