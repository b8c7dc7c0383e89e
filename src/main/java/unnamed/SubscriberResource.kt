package unnamed

import nl.elmeno.tmobile.capi.model.entity.Name

/**
 * The subscriber resource of one line (name, e-mail and address of the user).
 */
class SubscriberResource(response: ExpiringRecord) : BaseResponse(response) {
    val email: String? = response.toJson().optStringOrNull("Email")

    /** The address the user lives at; null when the response has none. */
    val address: Address? = response.toJson().optJSONObject("Address")?.let { Address(it) }

    /** Null when the response has no Name. */
    val name: Name? = response.toJson().optJSONObject("Name")?.let { Name(it) }

    /** The full name; empty when the response has no Name. */
    val subscriberName: String
        get() = name?.fullName ?: ""

    /** Falls back to UNKNOWN when the response had no Name. */
    val gender: Name.Gender
        get() = name?.gender ?: Name.Gender.UNKNOWN
}
