/*
 * Maps payment scenario codes to enum constants and back, with UNKNOWN as the fallback for any
 * code that matches none.
 */
package com.sybelix.tmnl.model.request;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public enum PaymentScenario {
    PREPAID_BUNDLE("MTM_PRE_CAPI_BUNDLE", false),
    HARDWARE_PAYMENT("HARDWARE_PAYMENT", false),
    MTM_BILL_PAYMENT("MTM_BILL_PAYMENT", false),
    UNKNOWN("UNKNOWN", false);


    public static final Companion Companion = new Companion(null);

    private final String code;
    private final boolean isShowPopUpOnRedirect;

    PaymentScenario(String code, boolean isShowPopUpOnRedirect) {
        this.code = code;
        this.isShowPopUpOnRedirect = isShowPopUpOnRedirect;
    }

    public final String getCode() {
        return code;
    }

    public final boolean isShowPopUpOnRedirect() {
        return isShowPopUpOnRedirect;
    }

    @Override
    public String toString() {
        // Prints the name and the code, e.g. PREPAID_BUNDLE(MTM_PRE_CAPI_BUNDLE).
        return String.format("%s(%s)", name(), code);
    }

    public final static class Companion {
        public final PaymentScenario fromCode(String code) {
            // Constants are tried in declaration order and compared ignoring case.
            // "hardware_payment" gives HARDWARE_PAYMENT, but "PREPAID_BUNDLE" gives UNKNOWN, since
            // that constant's code is MTM_PRE_CAPI_BUNDLE.
            for (PaymentScenario scenario : PaymentScenario.values()) {
                if (StringsKt.equals(scenario.getCode(), code, true)) {
                    return scenario;
                }
            }
            return UNKNOWN;
        }
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final static PaymentScenario fromCode(final String code){
        return Companion.fromCode(code);
    }
}
