/*
 * Wraps one LinkAction and serializes its JSON object to a string.
 */
package com.sybelix.tmnl.model.request

data class LinkSubscription(val linkAction: LinkAction) {
    fun toJSON() = linkAction.toJSON().toString()
}
