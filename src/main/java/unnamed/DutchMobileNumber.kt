package unnamed

/**
 * A 06 number. Keeps the eight digits after the area code, so 0612345678 and 0031612345678 are
 * equal.
 */
class DutchMobileNumber(number: String) : PhoneNumber() {
    private val digits = number.substring(number.length - 8)

    override fun format(format: NumberFormat): String = format.format("6", digits)
    override fun isMobile(): Boolean = true
    /** Its callers read this as "a Dutch number the backend takes" (a 06 or 097 number), as ValidNationalMsisdnFilter names it. */
    override fun isFixedLine(): Boolean = true
    override fun equals(other: Any?): Boolean = other is DutchMobileNumber && other.digits == digits
    override fun hashCode(): Int = digits.hashCode()
}
