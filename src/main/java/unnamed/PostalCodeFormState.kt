package unnamed

/** The address fields of the postal code screen; empty fields are null. */
data class PostalCodeFormState(
    val postalCode: String? = null,
    val houseNo: String? = null,
    val addition: String? = null
)
