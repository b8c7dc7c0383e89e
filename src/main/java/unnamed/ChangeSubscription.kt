/*
 * A parcelable request holding product strings and tracking parcelables, built on
 * ParcelableRequest.
 */
package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChangeSubscription(
    val products: List<String>,
    val tracking: List<Parcelable>
) : ParcelableRequest(6464, true) {
    companion object
}
