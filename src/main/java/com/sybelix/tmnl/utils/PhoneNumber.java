/*
 * Turns free-form phone input into one of three subclasses and formats it. parse strips every
 * non-digit, then returns a PhoneNumber06 or a PhoneNumber097 depending on which regex matches the
 * whole digit string, or null when neither does; parseNonNull falls back to NotAPhoneNumber
 * instead of null. Each number subclass keeps only the digits after its area code and passes the
 * area code and those digits to a Format constant, which builds the output string.
 */
package com.sybelix.tmnl.utils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Regex;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class PhoneNumber {

    public static final Companion Companion = new Companion(null);
    /**
     * Both patterns are used with matches, so the whole digit string must fit: a 31, 0031 or 0
     * prefix, then 6 and eight digits (0612345678, 31612345678), or 97 and nine digits.
     */
    private static final String REGEX_06 = "^((00)?31|0)6\\d{8}";
    private static final String REGEX_097 = "^((00)?31|0)97\\d{9}";

    private PhoneNumber() {
    }

    public PhoneNumber(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Static form of Companion.parse, for Kotlin callers that call PhoneNumber.parse.
     */
    public static PhoneNumber parse(String str) {
        return Companion.parse(str);
    }

    public abstract boolean isValid();

    public abstract boolean is097();

    public abstract String format(Format format);

    public enum Format {
        /**
         * The base format method puts the constant's prefix before the area code and the digits;
         * for area code 6 and digits 12345678, NATIONAL gives 0612345678, INTERNATIONAL gives
         * +31612345678, INTERNATIONAL_NUMERIC gives 0031612345678 and NO_PREFIX gives 612345678.
         */
        NATIONAL("0"),
        INTERNATIONAL("+31"),
        INTERNATIONAL_NUMERIC("0031"),
        NATIONAL_DASH("-") {
            @Override
            public String format$capi_entities_kmm_tmobileLiveRelease(String number, String number06) {
                Intrinsics.checkNotNullParameter(number, "areaCode");
                Intrinsics.checkNotNullParameter(number06, "number");
                return "0" + number + '-' + number06;
            }
        },
        NATIONAL_DASH_WITH_SPACING("-") {
            @Override
            public String format$capi_entities_kmm_tmobileLiveRelease(String number, String number06) {
                Intrinsics.checkNotNullParameter(number, "areaCode");
                Intrinsics.checkNotNullParameter(number06, "number");
                if (number06.length() == 0) {
                    return number06;
                }
                // Splits the digits into pairs and trims the trailing space, so 12345678 becomes
                // 06 - 12 34 56 78 and a nine-digit tail such as 123456789 ends in a lone 9; empty
                // digits return an empty string.
                return "0" + number + " - " + StringsKt.trim(new Regex("..").replace(number06, "$0 ")).toString();
            }
        },
        NO_PREFIX("");

        private final String prefix;

        Format(String str) {
            this.prefix = str;
        }

        public String format$capi_entities_kmm_tmobileLiveRelease(String number, String number06) {
            Intrinsics.checkNotNullParameter(number, "areaCode");
            Intrinsics.checkNotNullParameter(number06, "number");
            return this.prefix + number + number06;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final PhoneNumber parse(String str) {
            String digits;
            // Non-digits are removed first, so input such as +31 6-12 34 56 78 is tested as
            // 31612345678; null input returns null.
            if (str == null || (digits = new Regex("[^0-9]").replace(str, "")) == null) {
                return null;
            }

            if (new Regex(PhoneNumber.REGEX_06).matches(digits)){
                return new PhoneNumber06(digits);
            } else if (new Regex(PhoneNumber.REGEX_097).matches(digits)) {
                return new PhoneNumber097(digits);
            } else {
                return null;
            }
        }

        public final PhoneNumber parseNonNull(String str) {
            PhoneNumber number = parse(str);
            if (number == null) {
                if (str == null) {
                    str = "";
                }
                String digitsOnly = new Regex("[^0-9]").replace(str, "");
                if (digitsOnly == null) {
                    digitsOnly = "";
                }
                number = new NotAPhoneNumber(digitsOnly);
            }
            return number;
        }
    }
}
