/*
 * Models a customer's subscription with its rate plan and benefit list, decoded from capitalized
 * keys. It also derives a formatted msisdn from the raw serialized value.
 */
package nl.elmeno.tmobile.capi.model.resource

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import nl.elmeno.tmobile.capi.model.entity.Name
import unnamed.PhoneNumber

/**
 * Msisdn, customer number, both subscriber flags and name have no defaults, so decoding needs
 * those keys unless the decoder is configured otherwise.
 */
@Serializable
data class CustomerBenefitSubscription(
    @SerialName("FixedLineCustomerCode")
    val fixedLineCustomerCode: String? = null,
    @SerialName("Msisdn")
    val _msisdn: String?,
    @SerialName("CustomerNumber")
    val customerNumber: String?,
    @SerialName("IsMobileSubscriber")
    val isMobileSubscriber: Boolean,
    @SerialName("IsFixedLineSubscriber")
    val isFixedLineSubscriber: Boolean,
    @SerialName("Name")
    val name: Name?,
    @SerialName("Rateplan")
    val rateplanName: String = "",
    @SerialName("Benefits")
    val benefits: List<Benefit> = emptyList()
) {
    /** The msisdn in international format, or the raw value when it cannot be parsed. */
    val msisdn: String? = PhoneNumber.parse(_msisdn)
        ?.format(PhoneNumber.NumberFormat.INTERNATIONAL) ?: _msisdn
}
