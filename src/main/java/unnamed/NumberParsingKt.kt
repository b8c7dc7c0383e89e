/*
 * Parses strings into Int or Long in a radix, returning null rather than throwing on bad input.
 * Digits are accumulated as a negative total so the minimum value, which has no positive
 * counterpart, can be reached, and the total is negated at the end unless a minus sign was read.
 */
package unnamed

@PublishedApi
internal fun throwInvalidFormat(input: String): Nothing {
    throw NumberFormatException("Invalid number format: '$input'")
}

public fun String.toIntOrNull(): Int? = toIntOrNull(10)
public fun String.toIntOrNull(radix: Int): Int? {
    checkRadix(radix)
    val length = length
    if (length == 0) return null

    val start: Int
    val isNegative: Boolean
    val limit: Int

    val firstChar = this[0]
    // Both '+' and '-' sort below '0', so any other char below '0' returns null. A lone sign has
    // no digits and also returns null.
    if (firstChar < '0') {  // Possible leading "+" or "-"
        if (length == 1) return null

        start = 1
        when (firstChar) {
            '-' -> {
                isNegative = true
                limit = Int.MIN_VALUE
            }
            '+' -> {
                isNegative = false
                limit = -Int.MAX_VALUE
            }
            else -> return null
        }
    } else {
        start = 0
        isNegative = false
        limit = -Int.MAX_VALUE
    }

    // Sentinel bound: a total below it makes the loop compute limit / radix once. If the total
    // drops below that exact bound, the next multiply would overflow, so null is returned.
    val limitForMaxRadix: Int = -59652323
    var limitBeforeMul = limitForMaxRadix
    var result = 0

    for (i in start until length) {
        val digit = this[i].digitOf(radix)
        if (digit < 0) return null

        if (result < limitBeforeMul) {
            if (limitBeforeMul != limitForMaxRadix) return null
            // lazy init
            limitBeforeMul = limit / radix
            if (result < limitBeforeMul) return null
        }
        result *= radix
        // Rejects the digit if subtracting it would pass limit. For "2147483648": the total
        // -214748364 times 10 is -2147483640, which is below -2147483647 + 8, so null. With a
        // leading '-' the limit is Int.MIN_VALUE, and the same step yields -2147483648.
        if (result < limit + digit) return null

        result -= digit
    }

    return if (isNegative) result else -result
}

public fun String.toLongOrNull(): Long? = toLongOrNull(10)
/**
 * Same algorithm as toIntOrNull, with Long bounds.
 */
public fun String.toLongOrNull(radix: Int): Long? {
    checkRadix(radix)
    val length = length
    if (length == 0) return null

    val start: Int
    val isNegative: Boolean
    val limit: Long

    val firstChar = this[0]
    if (firstChar < '0') {  // Possible leading "+" or "-"
        if (length == 1) return null

        start = 1
        when (firstChar) {
            '-' -> {
                isNegative = true
                limit = Long.MIN_VALUE
            }
            '+' -> {
                isNegative = false
                limit = -Long.MAX_VALUE
            }
            else -> return null
        }
    } else {
        start = 0
        isNegative = false
        limit = -Long.MAX_VALUE
    }

    val limitForMaxRadix: Long = -256204778801521550L
    var limitBeforeMul = limitForMaxRadix
    var result = 0L

    for (i in start until length) {
        val digit = this[i].digitOf(radix)
        if (digit < 0) return null

        if (result < limitBeforeMul) {
            if (limitBeforeMul != limitForMaxRadix) return null
            // lazy init
            limitBeforeMul = limit / radix
            if (result < limitBeforeMul) return null
        }
        result *= radix
        if (result < limit + digit) return null

        result -= digit
    }

    return if (isNegative) result else -result
}
