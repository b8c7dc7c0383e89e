/*
 * Carries the outcome of an account verification, built either from plain values or from a
 * header-style map whose first entries are taken. isSuccess decides the outcome from the parsed
 * error code, the reason text and the authorization code. toException turns a failure into a
 * VerificationCodeException whose reason is matched against known message labels.
 */
package nl.elmeno.tmobile.capi.model.request

import unnamed.CrashlyticsLogger

class AccountVerificationResult(
        errorCode: String?,
        val errorReason: String?,
        val authorizationCode: String?
) {

        /**
         * A null or unparsable code falls back to 0, so "12" gives 12 while "abc" or a missing
         * value gives 0.
         */
        val errorCode: Int = try { errorCode!!.toInt() } catch(e: NumberFormatException) { 0 } catch(e: NullPointerException) { 0 }

        constructor(multiMap: Map<String, List<String>>): this(
                multiMap["errorcode"]?.get(0),
                multiMap["errortext"]?.get(0),
                multiMap["authorizationcode"]?.get(0)
        ) {
                // Logging a missing authorization code is best effort, and any exception it throws
                // is swallowed so construction still succeeds.
                try {
                val authorizationCode = multiMap["authorizationcode"]?.get(0)
                        if (authorizationCode.isNullOrEmpty()) { CrashlyticsLogger.logError("AccountVerificationResponse",
                                ""
                                ,
                                IllegalArgumentException(
                                        "Exception Headers:: ErrorCode: ${multiMap["errorcode"]?.get(0)}" +
                                        " ErrorText: ${multiMap["errortext"]?.get(0)}"
                                )
                        ) }
                } catch (e: Exception) { /* ignore */ }
        }

        fun toException(): VerificationCodeException? {
                return if(isSuccess()) null else VerificationCodeException(errorReason)
        }

        override fun toString(): String = "AccountVerificationResult{" +
                "errorCode=" + errorCode +
                ", errorReason='" + errorReason + '\'' +
                ", authorizationCode='" + authorizationCode + '\'' +
        '}'

        /**
         * All three must hold: code 0, no reason text, and a non-empty authorization code, so a
         * code of 0 with a reason still fails.
         */
        fun isSuccess() = (errorCode == 0) && errorReason.isNullOrEmpty() && !authorizationCode.isNullOrEmpty()

        class VerificationCodeException(errorReason: String?) : RuntimeException() {
                val reason: ErrorReason = ErrorReason.fromReason(errorReason)

                enum class ErrorReason(private val label: String) {
                        INVALID( "Invalid verification code" ),
                        EXPIRED( "Verification code expired" ),
                        ACCOUNT_LOCKED( "Account Locked" ),
                        LINK_NOT_VALID( "This decryption request has expired" ),
                        LINK_REUSED( "TOKEN_INVALID" ),
                        LINK_REUSED2( "No token or timestamp for user" ),
                        REPEAT_PASSWORD( "UNKNOWN_EXCEPTION: invalid repeated password" ),
                        OTHER( "" );

                        companion object {
                                /**
                                 * Enum order decides ties, because the first entry whose label
                                 * equals the reason or is contained in it wins, so "Verification
                                 * code expired today" maps to EXPIRED. A null reason is searched
                                 * as empty text.
                                 */
                                fun fromReason(reason: String?): ErrorReason = values().firstOrNull {
                                        it.label.equals(reason, ignoreCase = true) || ( reason ?: "").contains(it.label, ignoreCase = true)
                                } ?: OTHER
                        }
                }
        }

}
