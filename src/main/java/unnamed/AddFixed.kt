/*
 * Immutable Input holding address, birth date, verification code and optional IBAN.
 */
package unnamed

data class AddFixed(val postalcode: String, val houseNumber: String, val dateOfBirth: String, val verificationCode: String, val iBan: String? = null) :
    Input
