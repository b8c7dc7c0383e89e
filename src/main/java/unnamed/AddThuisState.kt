package unnamed

/** What the linking of a Thuis subscription has gathered so far: the email, IBAN and address. */
data class SubscriptionDetails(
    val email: String? = null,
    val iban: String? = null,
    val address: String? = null
)

/** The state of the Thuis linking screens: the details gathered so far. */
data class AddThuisState(val details: SubscriptionDetails)
