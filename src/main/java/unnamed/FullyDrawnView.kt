/*
 * Stores the owner under a fixed tag key, replacing any earlier value.
 */
package unnamed

import android.view.View

fun View.setFullyDrawnReporterOwner(fullyDrawnReporterOwner: FullyDrawnReporterOwner) {
    setTag(ViewTagIds.fullyDrawnReporterOwner, fullyDrawnReporterOwner)
}
