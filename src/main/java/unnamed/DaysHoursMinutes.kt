/*
 * Splits a duration in milliseconds into whole days, hours and minutes, then builds a label from
 * them. fromMillis makes the triple, granularity records which parts are non-zero, and toSegments
 * picks the label shape from that class, never showing more than two units.
 */
package unnamed

import java.util.concurrent.TimeUnit

data class DaysHoursMinutes(val days: Int, val hours: Int, val minutes: Int) {

    /**
     * The first true branch wins, so order matters: (0, 0, 5) is MinutesOnly, while (1, 0, 5)
     * misses every earlier branch and lands on DaysMinutes.
     */
    val granularity: Granularity = when {
        days == 0 && hours == 0 && minutes == 0 -> Granularity.None
        days == 0 && hours == 0 -> Granularity.MinutesOnly
        days == 0 && minutes == 0 -> Granularity.HoursOnly
        hours == 0 && minutes == 0 -> Granularity.DaysOnly
        days == 0 -> Granularity.HoursMinutes
        hours == 0 -> Granularity.DaysMinutes
        minutes == 0 -> Granularity.DaysHours
        else -> Granularity.All
    }

    fun toSegments(): SubscriptionLabel = when (granularity) {
        Granularity.None -> CharText("")
        Granularity.MinutesOnly ->
            LabelFormat(ResourceText(Strings.minutesOnly), PluralText(Plurals.minutes, minutes, minutes))
        Granularity.HoursOnly ->
            LabelFormat(ResourceText(Strings.labelTemplate), PluralText(Plurals.hours, hours, hours))
        Granularity.HoursMinutes ->
            LabelFormat(
                ResourceText(Strings.labelTemplate), FormattedText(
                    ResourceText(Strings.listTemplate),
                    PluralText(Plurals.hours, hours, hours),
                    PluralText(Plurals.minutes, minutes, minutes)
                )
            )
        // Minutes are dropped once days are shown, so 1 day and 5 minutes reads as just the day.
        Granularity.DaysOnly, Granularity.DaysMinutes -> LabelFormat(
            ResourceText(Strings.labelTemplate), PluralText(Plurals.days, days, days)
        )
        // Minutes are dropped here too: 2 days, 3 hours and 10 minutes shows only days and hours.
        Granularity.DaysHours, Granularity.All -> LabelFormat(
            ResourceText(Strings.labelTemplate), FormattedText(
                ResourceText(Strings.listTemplate),
                PluralText(Plurals.days, days, days),
                PluralText(Plurals.hours, hours, hours)
            )
        )
    }

    companion object {
        /**
         * Null counts as zero. Example: 90,061,000 ms yields 1 day, leaving 3,661,000; then 1
         * hour, leaving 61,000; then 1 minute, and the last 1,000 ms are discarded.
         */
        fun fromMillis(millis: Long?): DaysHoursMinutes {
            var remaining = millis ?: 0L
            val units = listOf(TimeUnit.DAYS, TimeUnit.HOURS, TimeUnit.MINUTES)

            // Each unit takes its whole part, the remainder carries over to the next smaller unit
            val parts = units.map { unit ->
                val converted = convert(unit, remaining, TimeUnit.MILLISECONDS)
                remaining = converted.second
                converted.first.toInt()
            }
            return DaysHoursMinutes(parts[0], parts[1], parts[2])
        }

        /** The whole [unit]s in [amount] of [sourceUnit], and what is left over in [sourceUnit]. */
        private fun convert(unit: TimeUnit, amount: Long, sourceUnit: TimeUnit): Pair<Long, Long> {
            val whole = unit.convert(amount, sourceUnit)
            // TimeUnit.convert truncates, so subtracting the whole part converted back gives the
            // remainder.
            return whole to amount - sourceUnit.convert(whole, unit)
        }
    }

    /**
     * highlight is true only for the three single-unit classes.
     */
    enum class Granularity(val highlight: Boolean) {
        None(false),
        MinutesOnly(true),
        HoursOnly(true),
        DaysOnly(true),
        HoursMinutes(false),
        DaysMinutes(false),
        DaysHours(false),
        All(false)
    }
}
