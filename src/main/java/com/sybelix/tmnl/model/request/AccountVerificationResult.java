/*
 * Reads an account-verification response from a multi-valued header map, taking the first value of
 * ErrorCode, ErrorReason and AuthorizationCode. The result counts as OK only when the code is 0,
 * there is no reason text and the authorization code is non-empty. Otherwise getException wraps
 * the reason text in a VerificationCodeException. Its Reason is found by a case-insensitive match,
 * and any text that matches none becomes OTHER.
 */
package com.sybelix.tmnl.model.request;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class AccountVerificationResult {

    private final int errorCode;

    private final String errorReason;

    private final String authorizationCode;

    public AccountVerificationResult(String errorCodeText, String errorReason, String authorizationCode) {
        int code = 0;
        try {
            Intrinsics.checkNotNull(errorCodeText);
            code = Integer.parseInt(errorCodeText);
        } catch (NumberFormatException | NullPointerException e) {
            // A missing or non-numeric code counts as 0.
        }
        this.errorCode = code;
        this.errorReason = errorReason;
        this.authorizationCode = authorizationCode;
    }

    public AccountVerificationResult(Map<String, ? extends List<String>> multiMap) {
        this(firstValue(multiMap, "ErrorCode"), firstValue(multiMap, "ErrorReason"), firstValue(multiMap, "AuthorizationCode"));
    }

    private static String firstValue(Map<String, ? extends List<String>> multiMap, String key) {
        Intrinsics.checkNotNullParameter(multiMap, "multiMap");
        List<String> values = multiMap.get(key);
        // A present key with an empty list makes get(0) throw IndexOutOfBoundsException. Only an
        // absent key gives null.
        return values == null ? null : values.get(0);
    }

    public final String getAuthorizationCode() {
        return this.authorizationCode;
    }

    public final VerificationCodeException getException() {
        // Returns null when the result is OK, so callers must check for null before throwing it. A
        // null reason text maps to Reason OTHER.
        return isOK() ? null : new VerificationCodeException(this.errorReason);
    }

    public final boolean isOK() {
        // Unparsable codes become 0, so a response with a non-numeric ErrorCode, no reason and an
        // authorization code still counts as OK.
        return this.errorCode == 0
                && (this.errorReason == null || this.errorReason.isEmpty())
                && this.authorizationCode != null && !this.authorizationCode.isEmpty();
    }

    @Override
    public String toString() {
        return "AccountVerificationResult{errorCode=" + errorCode + ", errorReason='" + errorReason
                + "', authorizationCode='" + authorizationCode + "'}";
    }

    public static final class VerificationCodeException extends RuntimeException {

        private final Reason reason;

        public enum Reason {
            INVALID("Invalid verification code"),
            EXPIRED("Verification code expired"),
            ACCOUNT_LOCKED("Account Locked"),
            LINK_NOT_VALID("This decryption request has expired"),
            LINK_REUSED("TOKEN_INVALID"),
            LINK_REUSED2("No token or timestamp for user"),
            REPEAT_PASSWORD("UNKNOWN_EXCEPTION: invalid repeated password"),
            OTHER("");

            public static final Companion Companion = new Companion(null);
            private final String reason;

            public static final class Companion {

                private Companion() {}

                public Companion(DefaultConstructorMarker marker) {
                    this();
                }

                /**
                 * Checks the constants in declaration order and returns the first match, ignoring
                 * case. For example, "invalid VERIFICATION code" gives INVALID, and null text
                 * matches nothing and gives OTHER.
                 */
                public final Reason fromString(String text) {
                    for (Reason candidate : Reason.values()) {
                        if (StringsKt.equals(candidate.reason, text, true)) {
                            return candidate;
                        }
                    }
                    return Reason.OTHER;
                }
            }

            private Reason(String reason) {
                this.reason = reason;
            }
        }

        /**
         * The raw reason text is not kept; only the matched Reason is stored.
         */
        public VerificationCodeException(String apiErrorReasonText) {
            this.reason = Reason.Companion.fromString(apiErrorReasonText);
        }

        public final Reason getReason() {
            return this.reason;
        }
    }
}
