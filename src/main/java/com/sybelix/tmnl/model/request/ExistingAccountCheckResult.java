/*
 * Interprets the response of an existing-account check, given as a registration status and an
 * error reason, either directly or read from a multi-valued header map. Both values are stored
 * with null replaced by an empty string. Each predicate tests one of them for an exact,
 * case-sensitive match with a fixed phrase, so at most one error predicate is true at a time.
 */
package com.sybelix.tmnl.model.request;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ExistingAccountCheckResult {
    private static final String ERROR_MSISDN_HAS_ACCOUNT = "Account exists";
    private static final String ERROR_MSISDN_SUBSCRIBER_NOT_FOUND = "Subscriber not found";
    private static final String ERROR_USERNAME_NOT_AVAILABLE = "Username not available";
    private static final String ERROR_USER_NOT_MIGRATED = "Tele2 Not yet Migrated";
    private static final String ERROR_VERIFICATION_CODE_EXPIRED = "Verification code expired";
    private static final String ERROR_WAITING_FOR_VERIFICATION = "Waiting For Verification";
    public static final Companion Companion = new Companion(null);

    private final String errorReason;

    private final String registration;

    public static final class Companion {

        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public ExistingAccountCheckResult(String registration, String errorReason) {
        // Because null inputs become empty strings, getErrorReason never returns null and the
        // predicates need no null checks.
        this.registration = registration == null ? "" : registration;
        this.errorReason = errorReason == null ? "" : errorReason;
    }

    public ExistingAccountCheckResult(Map<String, ? extends List<String>> multiMap) {
        this(firstValue(multiMap, "Registration"), firstValue(multiMap, "ErrorReason"));
    }

    private static String firstValue(Map<String, ? extends List<String>> multiMap, String key) {
        Intrinsics.checkNotNullParameter(multiMap, "multiMap");
        List<String> values = multiMap.get(key);
        // A present key with an empty list makes get(0) throw. An absent key yields null, which
        // the constructor then turns into an empty string.
        return values == null ? null : values.get(0);
    }

    public final boolean isOK() {
        // Only the exact text "OK" counts; "ok" or "OK " with a trailing space give false.
        return Intrinsics.areEqual("OK", this.registration);
    }

    public final boolean isUserNotMigrated() {
        return Intrinsics.areEqual("Tele2 Not yet Migrated", this.errorReason);
    }

    public final boolean isVerificationCodeExpired() {
        return Intrinsics.areEqual("Verification code expired", this.errorReason);
    }

    public final boolean isWaitingForVerification() {
        return Intrinsics.areEqual("Waiting For Verification", this.errorReason);
    }

    public final boolean msisdnHasAccount() {
        return Intrinsics.areEqual("Account exists", this.errorReason);
    }

    public final boolean msisdnHasNoSubscriber() {
        return Intrinsics.areEqual("Subscriber not found", this.errorReason);
    }

    public final String getErrorReason() {
        return this.errorReason;
    }

    public final boolean usernameNotAvailable() {
        return Intrinsics.areEqual("Username not available", this.errorReason);
    }
}
