package unnamed

/**
 * A 097 number. Keeps the nine digits after the area code, so 097123456789 and 003197123456789
 * are equal.
 */
class DutchFixedNumber(number: String) : PhoneNumber() {
    private val digits = number.substring(number.length - 9)

    override fun format(format: NumberFormat): String = format.format("97", digits)
    override fun isMobile(): Boolean = false
    override fun isFixedLine(): Boolean = true
    override fun equals(other: Any?): Boolean = other is DutchFixedNumber && other.digits == digits
    override fun hashCode(): Int = digits.hashCode()
}
