/*
 * Tracks the steps of linking a fixed subscription. Only the success case carries the
 * LinkedSubscriptions that resulted.
 */
package mtm.feature.more.overview

import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions

sealed class LinkFixedResult {
    object LinkFixedInitial : LinkFixedResult()
    object LinkFixedPending : LinkFixedResult()
    data class SuccessLinkFixedSubscription(val linkedSubscription: LinkedSubscriptions) : LinkFixedResult()
}
