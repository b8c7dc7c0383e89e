package unnamed

import java.text.NumberFormat
import java.util.Locale

/**
 * Formats amounts in cents as Dutch euro prices, for example 1250 as "€ 12,50".
 */
object PriceFormatter {

    private val locale = Locale("nl", "NL")

    /** The amount in cents as a euro price; 0 gives "€ 0,00". */
    fun format(cents: Int): String = NumberFormat.getCurrencyInstance(locale).format(cents / 100.0)

    /** Like [format], but exactly 0 is shown as "Gratis". */
    fun formatAmount(cents: Int): String = if (cents == 0) "Gratis" else format(cents)

    /** A price as a Price or invoice shows it. */
    fun formatPrice(cents: Int): String = format(cents)

    /**
     * The amount in cents with the given number of decimals (more when the amount needs them), with
     * or without the euro sign. For example 1000 with 0 decimals and no sign gives "10", 1250 gives
     * "12,50".
     */
    fun formatCustom(cents: Int, minimumDecimals: Int, withCurrencySymbol: Boolean): String {
        val format = if (withCurrencySymbol) NumberFormat.getCurrencyInstance(locale) else NumberFormat.getNumberInstance(locale)
        format.minimumFractionDigits = if (cents % 100 == 0) minimumDecimals else 2
        format.maximumFractionDigits = 2
        return format.format(cents / 100.0)
    }
}
