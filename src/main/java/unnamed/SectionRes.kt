package unnamed

import nl.elmeno.tmobile.my.R

/** The names the credit list uses for its section titles. */
object SectionRes {
    const val creditBundles = R.string.credit_bundles
}
