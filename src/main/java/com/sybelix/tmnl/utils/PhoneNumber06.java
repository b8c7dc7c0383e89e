/*
 * Valid number matched by the 06 pattern. It keeps only the last eight digits and formats them
 * after area code "6", so its formatting and equality do not depend on which prefix the input
 * used.
 */
package com.sybelix.tmnl.utils;

import kotlin.jvm.internal.Intrinsics;

final class PhoneNumber06 extends PhoneNumber {

    /**
     * part of the national phone number starting at the first digit after the area code.
     */
    private final String digits;

    public PhoneNumber06(String number) {
        super(null);
        Intrinsics.checkNotNullParameter(number, "number");
        // Takes the last eight characters whatever the prefix, so 0612345678, 31612345678 and
        // 0031612345678 all store 12345678; input shorter than eight characters makes substring
        // throw StringIndexOutOfBoundsException.
        int length = number.length() - 8;


        String substring = number.substring(length);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
        this.digits = substring;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean is097() {
        return false;
    }

    @Override
    public String format(Format format) {
        Intrinsics.checkNotNullParameter(format, "format");
        return format.format$capi_entities_kmm_tmobileLiveRelease("6", this.digits);
    }

    /**
     * Because hash and equality use only the stored digits, the same number written with different
     * prefixes compares equal and hashes alike.
     */
    @Override
    public int hashCode() {
        return this.digits.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof PhoneNumber06)) {
            return false;
        }
        return Intrinsics.areEqual(this.digits, ((PhoneNumber06) obj).digits);
    }
}
