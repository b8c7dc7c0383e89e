package unnamed

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The password rule that creating an account and resetting a password rest on. */
class PasswordPolicyTest {

    @Test
    fun `a password needs 8 to 50 characters with lower and upper case, a digit and a special character`() {
        assertTrue(PasswordPolicy("Abcdef1!").isValid)
        // The characters between the two alphabets ([ \ ] ^ _ `) are special characters too.
        assertTrue(PasswordPolicy("Abcdef1_").isValid)
        assertTrue(PasswordPolicy("Aa1!" + "x".repeat(46)).isValid)
        assertFalse(PasswordPolicy("Abcde1!").isValid)
        assertFalse(PasswordPolicy("Aa1!" + "x".repeat(47)).isValid)
        assertFalse(PasswordPolicy("abcdef1!").isValid)
        assertFalse(PasswordPolicy("ABCDEF1!").isValid)
        assertFalse(PasswordPolicy("Abcdefg!").isValid)
        assertFalse(PasswordPolicy("Abcdefg1").isValid)
    }
}
