package unnamed

/**
 * A policy for passwords.
 *
 * The following requirements apply:
 *  - Password length must be between 8 and 50 characters
 *  - Must contain one lower case character (a-z)
 *  - Must contain one upper case character (A-Z)
 *  - Must contain one digit (0-9)
 *  - Must contain one special character (any character outside A-Z, a-z and 0-9)
 */
class PasswordPolicy(val password: String) {
    val isValid: Boolean
        get() {
            // The length check runs first, so the regex checks only run on passwords of 8 to 50
            // characters.
            return hasValidLength() && hasLowercase() && hasUppercase() && hasDigit() && hasSpecialCharacter()
        }

    fun hasValidLength(): Boolean {
        // The range is inclusive: 8 and 50 characters pass, while 7 and 51 fail.
        return password.length in 8..50
    }

    fun hasLowercase(): Boolean {
        return password.matches(".*[a-z].*".toRegex())
    }

    fun hasUppercase(): Boolean {
        return password.matches(".*[A-Z].*".toRegex())
    }

    fun hasDigit(): Boolean {
        return password.matches(".*\\d.*".toRegex())
    }

    fun hasSpecialCharacter(): Boolean {
        return password.matches(".*[^A-Za-z\\d].*".toRegex())
    }

    /**
     * Two policies are equal exactly when their passwords are equal, which keeps this consistent
     * with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PasswordPolicy) return false

        if (password != other.password) return false

        return true
    }

    override fun hashCode(): Int {
        return password.hashCode()
    }

    override fun toString(): String {
        return "MtmPassword(password=$password)"
    }
}
