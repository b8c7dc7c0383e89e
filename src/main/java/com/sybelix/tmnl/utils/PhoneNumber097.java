/*
 * Valid number matched by the 097 pattern. It keeps only the last nine digits and formats them
 * after area code "97", so its formatting and equality do not depend on which prefix the input
 * used.
 */
package com.sybelix.tmnl.utils;

import kotlin.jvm.internal.Intrinsics;

final class PhoneNumber097 extends PhoneNumber {

    /**
     * part of the national phone number starting at the first digit after the area code.
     */
    private final String digits;

    public PhoneNumber097(String number) {
        super(null);
        Intrinsics.checkNotNullParameter(number, "number");
        // Takes the last nine characters whatever the prefix, so 097123456789 and 3197123456789
        // both store 123456789; input shorter than nine characters makes substring throw
        // StringIndexOutOfBoundsException.
        int length = number.length() - 9;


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
        return true;
    }

    @Override
    public String format(Format format) {
        Intrinsics.checkNotNullParameter(format, "format");
        return format.format$capi_entities_kmm_tmobileLiveRelease("97", this.digits);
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
        if (!(obj instanceof PhoneNumber097)) {
            return false;
        }
        return Intrinsics.areEqual(this.digits, ((PhoneNumber097) obj).digits);
    }
}
