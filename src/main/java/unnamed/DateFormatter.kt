/*
 * Formats a Joda LocalDate as day-and-month text in the locale from LocaleManager and wraps it in
 * a CharText label. Callers pick the long variant with the full month name or the short one with
 * an abbreviated month.
 */
package unnamed

import org.joda.time.LocalDate

sealed class DateFormatter {

    abstract fun format(date: LocalDate): SubscriptionLabel

    object LongDateFormatter : DateFormatter() {
        override fun format(date: LocalDate): SubscriptionLabel {
            // Pattern d MMMM gives the day without padding and the full month name, such as 5
            // March in an English locale.
            return CharText(
                sequence = date.toString(
                    /* pattern = */ "d MMMM",
                    /* locale = */ LocaleManager.getLocale()
                )
            )
        }
    }

    /**
     * Pattern d MMM abbreviates the month, such as 5 Mar in an English locale.
     */
    object ShortDateFormatter : DateFormatter() {
        override fun format(date: LocalDate): SubscriptionLabel {
            return CharText(
                sequence = date.toString(
                    /* pattern = */ "d MMM",
                    /* locale = */ LocaleManager.getLocale()
                )
            )
        }
    }

    companion object {
        /** The form the record lists use unless told otherwise: the long one. */
        val Default: DateFormatter get() = LongDateFormatter
    }
}
