/*
 * Checks that PhoneNumber.parse reads mobile numbers written with +31 or 0031, with or without
 * spaces or dashes, and numbers starting 097, while a number starting 020 and a null input give
 * null.
 */
package com.sybelix.tmnl.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The phone-number rule that logging in and linking lines by number rest on. */
class PhoneNumberTest {

    @Test
    fun `mobile and 097 numbers are read in any notation and written in each format`() {
        val mobile = PhoneNumber.parse("+31 6-1234 5678")!!
        assertEquals("0612345678", mobile.format(PhoneNumber.Format.NATIONAL))
        assertEquals("+31612345678", mobile.format(PhoneNumber.Format.INTERNATIONAL))
        // The 0031 prefix reads as the same number as +31. NATIONAL_DASH then writes it with a
        // dash after the 06.
        assertEquals("06-12345678", PhoneNumber.parse("0031612345678")!!.format(PhoneNumber.Format.NATIONAL_DASH))
        assertTrue(PhoneNumber.parse("097123456789")!!.is097())
    }

    @Test
    fun `other numbers are no phone number`() {
        assertNull(PhoneNumber.parse("020 1234567"))
        assertNull(PhoneNumber.parse(null))
    }
}
