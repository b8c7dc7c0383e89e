/*
 * Event carrying a swipe-refresh flag and optional linked subscriptions, defaulting to false and
 * null.
 */
package unnamed

import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions

data class LoadResources(
    val isSwipeRefresh: Boolean = false,
    val linkedSubscription: LinkedSubscriptions? = null
) : ChatSupport()
