package unnamed

/**
 * Digits that are neither a 06 nor a 097 number. Every format gives the digits as they are.
 */
class UnknownPhoneNumber(private val number: String) : PhoneNumber() {
    override fun format(format: NumberFormat): String = number
    override fun isMobile(): Boolean = false
    override fun isFixedLine(): Boolean = false
    override fun equals(other: Any?): Boolean = other is UnknownPhoneNumber && other.number == number
    override fun hashCode(): Int = number.hashCode()
}
