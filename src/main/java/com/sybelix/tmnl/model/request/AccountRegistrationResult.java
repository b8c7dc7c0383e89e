/*
 * Maps the "result" header of an account-registration response to one of ten outcome codes. Each
 * code carries its header text and a flag saying whether a resend is needed. Only TooManyAttempts
 * and VerificationCodeExpired set that flag: every other constant passes mask 2, which forces it
 * to false.
 */
package com.sybelix.tmnl.model.request;

import com.sybelix.tmnl.Logger;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public enum AccountRegistrationResult {
    ExistingAccount("emailalreadyexists", false, 2, null),
    VerificationCodeSent("verificationcodesend", false, 2, null),
    Registration("registration", false, 2, null),
    InvalidEmail("emailaddressnotcorrect", false, 2, null),
    AccountCreated("accountcreated", false, 2, null),
    TooManyAttempts("toomanyattempts", true),
    VerificationCodeExpired("codeexpired", true),
    InvalidVerificationCode("invalidverification", false, 2, null),
    VerificationCodeValidationFailed("validationfailed", false, 2, null),
    UnknownError("erroroccured", false, 2, null);

    public static final Companion Companion = new Companion(null);
    private final String value;
    private final boolean requiresResend;

    AccountRegistrationResult(String value, boolean requiresResend) {
        this.value = value;
        this.requiresResend = requiresResend;
    }

    // Bit 2 of the mask means requiresResend was left at its default of false.
    AccountRegistrationResult(String value, boolean requiresResend, int defaultsMask, DefaultConstructorMarker marker) {
        this(value, (defaultsMask & 2) != 0 ? false : requiresResend);
    }

    public static final class Companion {

        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Compares the first "result" value, ignoring case, with each code's text in declaration
         * order, and stops at the first match. If nothing matches, including when the header is
         * absent or its list is empty, there are two fallbacks. A present "registration" header
         * returns Registration without logging. Otherwise the unknown value is logged as an error
         * and UnknownError is returned.
         */
        public final AccountRegistrationResult fromHeaders(Map<String, ? extends List<String>> headers) {
            Intrinsics.checkNotNullParameter(headers, "headers");
            List<String> resultHeader = headers.get("result");
            String resultValue = resultHeader == null ? null : CollectionsKt.firstOrNull(resultHeader);
            AccountRegistrationResult result = null;
            for (AccountRegistrationResult candidate : AccountRegistrationResult.values()) {
                // Every code text is non-null, so a null resultValue matches no constant and falls
                // through to the fallback.
                if (StringsKt.equals(candidate.getValue(), resultValue, true)) {
                    result = candidate;
                    break;
                }
            }
            if (result == null) {
                if (headers.get("registration") != null) {
                    return AccountRegistrationResult.Registration;
                }
                IllegalStateException e = new IllegalStateException("Unknown AccountRegistrationResultCode: " + resultValue);
                new Logger().error("AccountRegistration", e.getMessage(), e);
            }
            // A header that really reads "erroroccured" also ends here as UnknownError, but
            // without a log entry.
            return result == null ? AccountRegistrationResult.UnknownError : result;
        }
    }

    public final String getValue() {
        return this.value;
    }

    public final boolean getRequiresResend() {
        return this.requiresResend;
    }
}
