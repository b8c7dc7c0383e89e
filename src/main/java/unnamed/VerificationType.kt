package unnamed

/** How a line to link is verified: through the bank (a mobile number of a user who is not blocked) or by an SMS code. */
enum class VerificationType {
    BankVerification,
    SMSVerification,
}
