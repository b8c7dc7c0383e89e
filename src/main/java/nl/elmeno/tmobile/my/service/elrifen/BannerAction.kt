/*
 * Describes what acting on a banner does: an optional model to convert, a destination and a
 * tracking event.
 */
package nl.elmeno.tmobile.my.service.elrifen

import android.os.Bundle
import unnamed.Destination

interface BannerAction {
    val elriFenViewModel: ElriFenViewModel?
    val navigationDestination: Destination?
    fun firebaseTrackingInfo(): Pair<String, Bundle?>?
}
