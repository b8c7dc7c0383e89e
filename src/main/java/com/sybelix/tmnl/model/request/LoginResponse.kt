/*
 * Models the result of a login, built from a multimap of response parameters in which only the
 * first value of each key is read. The two-factor and app-verification flags come from comparing
 * ErrorText with the reason texts of the nested enum. The error reason is looked up from
 * ErrorCode. Success depends only on having a non-blank authorization code.
 */
package com.sybelix.tmnl.model.request

data class LoginResponse(
    val authorizationCode: String?,
    val is2fa: Boolean,
    val msisdn2fa: String?,
    val appVerificationRequired: Boolean,
    val errorText: String?,
    val errorCode: String?,
    val isSalesForce: Boolean,
) {

    /**
     * A missing key leaves its field null. Calling equals on a null String? returns false, so both
     * flags are false when ErrorText is absent. The match ignores case, so "verificationcode send"
     * still sets is2fa.
     */
    constructor(
        multiMap: Map<String, List<String>>,
        isSalesForce: Boolean
    ) : this(
        authorizationCode = multiMap[KEY_AUTHORIZATION_CODE]?.get(0),
        is2fa = multiMap[KEY_ERROR_TEXT]?.get(0)
            .equals(LoginException.Reason.NEEDS_2FA.reason, ignoreCase = true),
        msisdn2fa = multiMap[KEY_2FA]?.get(0),
        appVerificationRequired = multiMap[KEY_ERROR_TEXT]?.get(0).equals(
            LoginException.Reason.VERIFICATION_REQUIRED.reason, ignoreCase = true
        ),
        errorText = multiMap[KEY_ERROR_TEXT]?.get(0),
        errorCode = multiMap[KEY_ERROR_CODE]?.get(0),
        isSalesForce = isSalesForce
    )

    /**
     * Ignores errorCode entirely, so a response with both a code and an error still counts as OK.
     */
    val isOk: Boolean get() = !authorizationCode.isNullOrBlank()

    val errorReason: LoginException.Reason get() = LoginException.Reason.fromString(errorCode)

    /**
     * True only for the codes 151, 152 and 160.
     */
    val isThuisErrorReason: Boolean get() = errorReason == LoginException.Reason.FIXED_NEED_TO_MIGRATED_TO_SALES_FORCE
            || errorReason == LoginException.Reason.FIXED_CAN_AUTO_MIGRATED
            || errorReason == LoginException.Reason.FIXED_ACCOUNT_NOT_SUPPORTED

    /**
     * Null for OK, NEEDS_2FA and VERIFICATION_REQUIRED, and for a missing or blank code, which
     * maps to OK. OTHER keeps isError true, so an unrecognised code still yields an exception.
     */
    val exception: LoginException?
        get() = if (errorReason.isError) LoginException(
            errorReason
        ) else null


    class LoginException(val reason: Reason) : RuntimeException(reason.reason) {

        /**
         * code is matched against ErrorCode, while reason serves as the exception message and as
         * the text compared with ErrorText.
         */
        enum class Reason(private val code: String, val reason: String, val isError: Boolean = true) {
            OK("0", "Login OK", false),
            PASSWORD_LOCKED("10", "Password is locked"),
            MUST_REQUEST_NEW_PASSWORD("20", "Must request new password"),
            MUST_CHANGE_PASSWORD("40", "Password must change"),
            INCORRECT("50", "Password is not correct"),
            UNKNOWN_USERNAME("60", "Unknown username"),
            BEHEER_ACCOUNT("70", "Beheer account not allowed"),
            PENDING_DISCONNECT("80", "Customer is pending disconnect"),
            DISCONNECTED("90", "Customer is disconnected"),
            NEEDS_2FA("120", "VerificationCode send", false),
            INCORRECT_2FA("130", "ValidationFailed"),
            MIGRATED_USER("140", "User is Migrated"),
            MIGRATED_TO_SALES_FORCE("141", "Already Migrated To SalesForce"),
            FIXED_NEED_TO_MIGRATED_TO_SALES_FORCE("151", "Fixed needs to Migrate to SalesForce"),
            FIXED_CAN_AUTO_MIGRATED("152", "Fixed can auto migrate"),
            FIXED_ACCOUNT_NOT_SUPPORTED("160", "Fixed account not supported"),
            VERIFICATION_REQUIRED("180", "App VerificationCode Required", false),
            ACCOUNT_EXPIRED("190", "expired legacy account"),
            OTHER("", "");

            companion object {
                // A missing or blank code means success; unmatched codes map to OTHER.
                internal fun fromString(code: String?): Reason {
                    if (code.isNullOrBlank()) {
                        return OK
                    }
                    // Scans the values in declaration order and returns the first case-insensitive
                    // match, so "141" gives MIGRATED_TO_SALES_FORCE. OTHER's empty code is never
                    // reached here, because blank input returns earlier.
                    values().forEach { reason ->
                        if (reason.code.equals(code, ignoreCase = true)) {
                            return reason
                        }
                    }
                    return OTHER
                }
            }
        }
    }

    companion object {
        const val KEY_AUTHORIZATION_CODE = "AuthorizationCode"
        const val KEY_2FA = "2fa"
        const val KEY_ERROR_TEXT = "ErrorText"
        const val KEY_ERROR_CODE = "ErrorCode"
    }


}
