/*
 * Screen state holding the msisdn, a code-verification failure flag, and optional error text and
 * error code.
 */
package unnamed

import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions

data class AddSubscriptionViewState(
        val msisdn: String,
        val codeVerificationFailed: Boolean,
        val errorMessage: TextResolver?,
        val reason: LinkedSubscriptions.SubscriptionCodeException.ErrorCode?)
