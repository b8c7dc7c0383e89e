/*
 * Classifies a phone string by its digits as a Dutch mobile number, a Dutch fixed number, or
 * unknown, and formats numbers by prefix style. parse drops every non-digit and tests anchored
 * prefixes only, so trailing extra digits still match.
 */
package unnamed

sealed class PhoneNumber {
    abstract fun format(format: NumberFormat): String
    abstract fun isMobile(): Boolean
    abstract fun isFixedLine(): Boolean

    /** A Dutch mobile or fixed number; digits that are neither are not valid. */
    val isValid: Boolean
        get() = this !is UnknownPhoneNumber

    companion object {

        fun parse(number: String?): PhoneNumber? {
            val n = number?.replace("[^0-9]".toRegex(), "") ?: return null
            return when {
                "^((00)?31|0)6\\d{8}".toRegex().containsMatchIn(n) -> DutchMobileNumber(n)
                "^((00)?31|0)97\\d{9}".toRegex().containsMatchIn(n) -> DutchFixedNumber(n)
                else -> null
            }
        }

        /**
         * Falls back to the stripped digits, or to an empty string for null input.
         */
        fun parseOrUnknown(number: String?): PhoneNumber {
            val digits = number?.replace("[^0-9]".toRegex(), "") ?: ""
            return parse(number) ?: UnknownPhoneNumber(digits)
        }

    }

    /**
     * Format options for numbers
     */
    enum class NumberFormat(val prefix: String) {
        NATIONAL("0"),
        INTERNATIONAL("+31"),
        INTERNATIONAL_WITH_OUT_PLUS("31"),
        INTERNATIONAL_NUMERIC("0031"),
        NATIONAL_DASH("-") {
            override fun format(areaCode: String, number: String): String {
                return "0$areaCode-$number"
            }
        },
        NATIONAL_DASH_WITH_SPACING("-") {
            override fun format(areaCode: String, number: String): String {
                // An empty number returns "" with no area code. Otherwise the empty regex matches
                // between every char, so with areaCode "6" and number "123" this gives "06 - 1 2
                // 3".
                return if (number.isEmpty()) return number
                else "0${areaCode} - ${number.replace("".toRegex(), "$0 ").trim()}"
            }
        },
        NATIONAL_WITH_SPACING(" ") {
            override fun format(areaCode: String, number: String): String {
                return "0${areaCode} ${number}"
            }
        },
        NO_PREFIX("");

        /**
         * Default concatenation. With INTERNATIONAL, areaCode "6" and number "12345678", this
         * gives "+31612345678".
         */
        open fun format(areaCode: String, number: String): String {
            return "${prefix}${areaCode}${number}"
        }
    }

}
