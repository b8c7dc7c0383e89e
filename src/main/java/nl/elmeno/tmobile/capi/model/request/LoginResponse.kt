/*
 * Builds a login result from a multi-valued map, taking the first value for each key, and sorts
 * its error code into a LoginException.Reason. Most flags are fixed at construction, but
 * errorReason is worked out again on each access, and toException turns only error reasons into a
 * throwable.
 */
package nl.elmeno.tmobile.capi.model.request

import kotlin.text.equals

data class LoginResponse(
    val authorizationCode: String?,
    val is2fa: Boolean,
    val msisdn2fa: String?,
    val appVerificationRequired: Boolean,
    val errorText: String?,
    val errorCode: String?,
    val isSalesForce: Boolean
) {
    /**
     * is2fa and appVerificationRequired compare the ErrorText value, not ErrorCode, with reason
     * texts ignoring case; for example ErrorText "verificationcode send" sets is2fa. A missing key
     * gives null, which equals neither text, so the flag is false.
     */
    constructor(multiMap: Map<String, List<String>>, isSalesForce: Boolean) : this(
        authorizationCode = multiMap["AuthorizationCode"]?.get(0),
        is2fa = multiMap["ErrorText"]?.get(0)
            .equals(LoginException.Reason.NEEDS_2FA.reasonText, true),
        msisdn2fa = multiMap["2fa"]?.get(0),
        appVerificationRequired = multiMap["ErrorText"]?.get(0).equals(
            LoginException.Reason.VERIFICATION_REQUIRED.reasonText,
            true
        ),
        errorText = multiMap["ErrorText"]?.get(0),
        errorCode = multiMap["ErrorCode"]?.get(0),
        isSalesForce = isSalesForce
    )

    val hasAuthorizationCode: Boolean = !authorizationCode.isNullOrBlank()

    val errorReason: LoginException.Reason
        get() = LoginException.Reason.fromCode(errorCode)

    /**
     * Set once at construction from errorCode; for example ErrorCode "152" maps to
     * FIXED_CAN_AUTO_MIGRATED, making this true.
     */
    val requiresMigration: Boolean =
        errorReason == LoginException.Reason.FIXED_NEED_TO_MIGRATED_TO_SALES_FORCE
                || errorReason == LoginException.Reason.FIXED_CAN_AUTO_MIGRATED
                || errorReason == LoginException.Reason.FIXED_ACCOUNT_NOT_SUPPORTED

    /**
     * OK, NEEDS_2FA and VERIFICATION_REQUIRED have isError false and yield null; OTHER, used for
     * unrecognized codes, still counts as an error.
     */
    fun toException(): LoginException? = if (errorReason.isError) {
        LoginException(errorReason)
    } else {
        null
    }

    class LoginException(val reason: Reason) : RuntimeException(reason.reasonText) {
        enum class Reason(private val code: String, val reasonText: String, val isError: Boolean = true) {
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
                /**
                 * A null or blank code means OK; otherwise the first reason whose code matches
                 * ignoring case wins, else OTHER, so "999" gives OTHER.
                 */
                fun fromCode(code: String?) = if (code.isNullOrBlank()) {
                    OK
                } else {
                    values().firstOrNull { it.code.equals(code, true) } ?: OTHER
                }
            }
        }
    }

    companion object
}
