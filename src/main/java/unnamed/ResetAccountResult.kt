/*
 * Outcomes of an account reset request, read from the response's Status header.
 */
package unnamed

enum class ResetAccountResult {
    OK,
    ACCOUNT_DOES_NOT_EXIST,
    NOT_SENT,
    ACCOUNT_MIGRATION_ERROR_TELE2,
    ACCOUNT_MIGRATION_ERROR_1ID,
    EMAIL_ADDRESS_MISMATCH,
    UNKNOWN_ERROR;

    companion object {
        fun fromResponse(response: ExpiringRecord): ResetAccountResult {
            // Each listed Status value maps to exactly one outcome, with VerificationCodeSend
            // meaning OK; any unlisted value falls to UNKNOWN_ERROR.
            return when (response.brush.getHeader("Status")) {
                "VerificationCodeSend" -> OK
                "AccountDoesNotExist" -> ACCOUNT_DOES_NOT_EXIST
                "VerificationCodeSendFailed" -> NOT_SENT
                "Tele2AccountNotYetMigrated" -> ACCOUNT_MIGRATION_ERROR_TELE2
                "NotYetMigrated" -> ACCOUNT_MIGRATION_ERROR_1ID
                "EmailAddressMismatch" -> EMAIL_ADDRESS_MISMATCH
                else -> UNKNOWN_ERROR
            }
        }
    }
}
