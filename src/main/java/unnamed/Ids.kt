package unnamed

import nl.elmeno.tmobile.my.R

/** The names the bundle lists use for the names of their bundles. */
object Ids {
    /** A bundle's name. */
    const val COMMON = R.string.bundle_name

    /** A day bundle's name. */
    const val DAY = R.string.day_bundle_name
}
