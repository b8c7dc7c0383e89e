/*
 * Holds a verification code as a char array and builds a new instance each time a digit is added
 * or removed. It is valid only with exactly four characters that are all digits. Equality and
 * hashing compare the array contents.
 */
package unnamed

class VerificationCode(private val code: CharArray) {

    constructor(code: String) : this(code.toCharArray())

    fun asString() = String(code)

    val isValid: Boolean
        get() = isValidDigit && isValidLength

    private val isValidDigit: Boolean
        get() = code.all { Character.isDigit(it) }

    private val isValidLength: Boolean
        get() = code.size == LENGTH

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VerificationCode

        if (!code.contentEquals(other.code)) return false

        return true
    }

    override fun hashCode(): Int {
        return code.contentHashCode()
    }

    override fun toString(): String {
        return "VerificationCode(code=" + code.contentToString() + ")"
    }

    /**
     * A code that already has four characters returns itself, so extra input is dropped; non-digit
     * characters are accepted here and fail only isValid.
     */
    fun withDigit(next: Char): VerificationCode {
        return if (code.size < LENGTH) {
            VerificationCode(code + next)
        } else {
            this
        }
    }

    /**
     * Removing from an empty code returns the same instance.
     */
    fun withoutLastDigit(): VerificationCode {
        val newPin = if (code.isEmpty()) {
            this
        } else {
            VerificationCode(
                code.copyOf(code.size - 1)
            )
        }
        return newPin
    }

    companion object {
        private const val LENGTH = 4
    }


}
