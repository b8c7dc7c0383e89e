package unnamed

import mtm.feature.aanvuller.Zone
import org.joda.time.DateTimeUtils

/**
 * Check if `this` is not null, and the subscriptionId of the user in the session has not expired.
 */
fun CapiSession?.isSessionValid(): Boolean = this != null && DI.injector().timestampStore().isValidAt(this.user.selectedLabel, DateTimeUtils.currentTimeMillis())
