package unnamed

import nl.elmeno.tmobile.my.R

// The plurals the usage texts count time in.
object Plurals {
    const val days = R.plurals.days
    const val hours = R.plurals.hours
    const val minutes = R.plurals.minutes
}
