package unnamed

import java.text.NumberFormat
import java.util.Currency
import kotlin.math.roundToInt

/**
 * Writes the usage amounts in their unit for the usage screens, in the app's locale: data (counted
 * in KB) as MB, or GB from 1024 MB on; calling time (counted in seconds) as whole minutes, rounded;
 * eurocents as money; other units as a count with their unit's name.
 */
object TextFactory {

    /** An amount in its unit, with the unit's name where it has one ("3 MB", "2 min", "€ 2,50"). */
    fun format(value: Int, unit: DataUnit): SubscriptionLabel = CharText(formatString(value, unit))

    /** The unit's name as the amounts show it; the units that have none give an empty text. */
    fun unitName(unit: DataUnit): SubscriptionLabel = CharText(unitLabel(unit))

    /** A data amount counted in KB: "500 MB", "1,5 GB". */
    fun formatData(kb: Int): String = formatString(kb, DataUnit.KB)

    /** An amount in eurocents as money: "€ 2,50". */
    fun formatPrice(cents: Int): String = formatString(cents, DataUnit.EUROCENT)

    /** A count in the locale's digits, without a unit. */
    fun formatNumber(value: Int): String = NumberFormat.getIntegerInstance(LocaleManager.getLocale()).format(value)

    private fun formatString(value: Int, unit: DataUnit): String {
        val locale = LocaleManager.getLocale()
        return when (unit) {
            DataUnit.KB -> {
                val mb = value / 1024.0
                if (mb >= 1024) {
                    NumberFormat.getNumberInstance(locale).apply { maximumFractionDigits = 1 }.format(mb / 1024) + " GB"
                } else {
                    NumberFormat.getIntegerInstance(locale).format(mb.toLong()) + " MB"
                }
            }
            DataUnit.SEC -> NumberFormat.getIntegerInstance(locale).format((value / 60.0).roundToInt()) + " " + unitLabel(unit)
            DataUnit.EUROCENT -> NumberFormat.getCurrencyInstance(locale).apply { currency = Currency.getInstance("EUR") }.format(value / 100.0)
            else -> unitLabel(unit).let { label ->
                NumberFormat.getIntegerInstance(locale).format(value) + if (label.isEmpty()) "" else " $label"
            }
        }
    }

    private fun unitLabel(unit: DataUnit): String = when (unit) {
        DataUnit.KB -> "MB"
        DataUnit.SEC -> "min"
        DataUnit.SMS -> "sms"
        DataUnit.MMS -> "mms"
        DataUnit.UNITS, DataUnit.COMBI -> "min/sms"
        DataUnit.DAYS -> "dagen"
        DataUnit.EXTRA, DataUnit.EUROCENT, DataUnit.UNSET -> ""
    }
}

/** This amount in eurocents as money, as the usage totals show it. */
fun Int.price(): String = TextFactory.formatPrice(this)
