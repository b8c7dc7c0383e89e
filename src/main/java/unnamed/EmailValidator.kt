package unnamed

import android.util.Patterns

/** Checks an email address the way the account screens do: the platform's address pattern. */
object EmailValidator {
    fun isValid(email: CharSequence?): Boolean = email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
