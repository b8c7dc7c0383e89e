package unnamed

/** The date of birth step of linking a fixed line, for the address entered in the postal code step. */
data class AddressDestination(val postalCode: String, val houseNo: String, val addition: String?) : Destination()
