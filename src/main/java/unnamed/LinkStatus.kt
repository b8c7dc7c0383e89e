package unnamed

import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions

/** How linking the customer's subscriptions from the overview's link banner went. */
sealed class LinkStatus {
    /** Nothing was linked from the banner. */
    object None : LinkStatus()

    /** The subscriptions were linked; [linkedSubscriptions] is the new list. */
    data class Linked(val linkedSubscriptions: LinkedSubscriptions) : LinkStatus()

    /** Linking failed. */
    object Failed : LinkStatus()

    /** The banner was dismissed. */
    object Dismissed : LinkStatus()
}
