package unnamed

/** Asks the model to link the Thuis subscription found for the account. */
object LinkHomeInput : Input

/** The account's encrypted email and the IBAN it was verified with came back. */
data class EmailAndIbanInput(val email: String?, val iban: String?) : Input

/** The customer's address details (with the IBAN) to verify. */
data class DetailsInput(val details: CustomerAddressDetails) : Input

/** The subscriber's address, or null when it has none. */
data class AddressInput(val address: Address?) : Input

/** DetailsInput under the name the IBAN screen sends it by. */
typealias VerifyRequest = DetailsInput
