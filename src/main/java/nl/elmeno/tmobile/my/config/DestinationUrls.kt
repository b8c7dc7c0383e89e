/*
 * Holds two URLs read from the keys business and consumer, both empty by default, and picks one by
 * customer type.
 */
package nl.elmeno.tmobile.my.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DestinationUrls(
    @SerialName("business") val businessUrl: String = "",
    @SerialName("consumer") val consumerUrl: String = ""
) {
    fun urlFor(isBusinessCustomer: Boolean): String =
        if(isBusinessCustomer) this.businessUrl
        else this.consumerUrl
}
