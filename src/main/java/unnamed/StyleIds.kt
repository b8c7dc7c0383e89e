package unnamed

import nl.elmeno.tmobile.my.R

/** The names the files use for the app's styles. */
object StyleIds {
    const val tooltip = R.style.Tooltip
}
