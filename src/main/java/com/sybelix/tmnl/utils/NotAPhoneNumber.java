/*
 * Fallback PhoneNumber for input that matches neither number pattern: it keeps the given string,
 * reports itself as not valid and not 097, and returns that same string from format whatever
 * format is requested.
 */
package com.sybelix.tmnl.utils;

import kotlin.jvm.internal.Intrinsics;

final class NotAPhoneNumber extends PhoneNumber {

    private final String number;

    public NotAPhoneNumber(String number) {
        super(null);
        Intrinsics.checkNotNullParameter(number, "number");
        this.number = number;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public boolean is097() {
        return false;
    }

    @Override
    public String format(Format format) {
        Intrinsics.checkNotNullParameter(format, "format");
        return this.number;
    }

    /**
     * Equality and hash use only the stored string, so two fallbacks built from the same digits
     * are equal, and a fallback never equals a PhoneNumber06 or PhoneNumber097 because of the
     * instanceof check.
     */
    @Override
    public int hashCode() {
        return this.number.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof NotAPhoneNumber)) {
            return false;
        }
        return Intrinsics.areEqual(this.number, ((NotAPhoneNumber) obj).number);
    }
}
