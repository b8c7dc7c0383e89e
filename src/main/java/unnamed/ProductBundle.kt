package unnamed

import java.util.Date

/**
 * A priced bundle offered for purchase; analytics lists it under "bundles", apart from the
 * products of a subscription. The buy sheet and the product rows read its validity, discount and
 * data size.
 */
interface ProductBundle : PriceSource {

    /** The id that the buy request names: the bundle's code. */
    fun getId(): String = code

    /** The VAT in the price, as the analytics report it: 0 for a price without VAT. */
    fun getVat(exVat: Boolean): Int = if (exVat) 0 else getPrice(false) - getPrice(true)

    /** How many hours the bundle lasts once bought; null when it names no period. */
    fun getValidityHours(): Int?

    /** The fixed date until which the bundle is valid; null when it has none. */
    fun getValidityDate(): Date?

    /** A bundle that renews every month instead of ending. */
    fun isSubscription(): Boolean

    fun isDiscounted(): Boolean

    /** The price before the discount, without or with VAT. */
    fun originalPrice(exVat: Boolean): Int

    /** The bundle's data in MB; null when it holds no data. */
    fun dataSize(): Int?

    fun hasValidityPeriod(): Boolean = getValidityHours() != null

    /** Valid for the default period, which the bundle does not name itself. */
    fun hasDefaultValidity(): Boolean
}
