package unnamed

/**
 * Indexed by a nibble value from 0 to 15, which gives lowercase output.
 */
internal val HEX_DIGITS =
    charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

/**
 * Returns the UTF-16 character count of the first [codePoints] code points of [utf8], or `-1`
 * if that prefix holds a malformed UTF-8 sequence, a replacement character or a control
 * character other than a line feed or carriage return.
 */
fun utf16LengthOfPrefix(
    utf8: ByteArray,
    codePoints: Int
): Int {
    var i = 0
    var processed = 0
    var utf16Count = 0
    while (i < utf8.size) {
        val b0 = utf8[i].toInt()
        var codePoint: Int
        val expectedLength: Int
        if (b0 >= 0) { // 0xxxxxxx
            expectedLength = 1
            codePoint = b0
        } else if (b0 shr 5 == -2) { // 110xxxxx
            expectedLength = 2
            codePoint = b0 and 0x1f
        } else if (b0 shr 4 == -2) { // 1110xxxx
            expectedLength = 3
            codePoint = b0 and 0x0f
        } else if (b0 shr 3 == -2) { // 11110xxx
            expectedLength = 4
            codePoint = b0 and 0x07
        } else {
            // 0b10xxxxxx or 0b11111xxx.
            if (processed == codePoints) return utf16Count
            return -1
        }

        // Not enough bytes left for this code point.
        if (i + expectedLength > utf8.size) {
            if (processed == codePoints) return utf16Count
            return -1
        }

        // Read utf8 bytes into codePoint.
        for (j in 1 until expectedLength) {
            val b = utf8[i + j].toInt()
            if ((b and 0xc0) != 0x80) {
                if (processed == codePoints) return utf16Count
                return -1
            }
            codePoint = (codePoint shl 6) or (b and 0x3f)
        }

        // Reject overlong encodings, surrogates and code points above U+10FFFF.
        val malformed = when (expectedLength) {
            2 -> codePoint < 0x80
            3 -> codePoint < 0x800 || codePoint in 0xd800..0xdfff
            4 -> codePoint > 0x10ffff || codePoint in 0xd800..0xdfff || codePoint < 0x10000
            else -> false
        }
        if (malformed) {
            if (processed == codePoints) return utf16Count
            return -1
        }

        // The limit is tested before the control-character check, so content past the limit is
        // never rejected. With codePoints 0, a non-empty input gives 0.
        if (processed++ == codePoints) return utf16Count // codePoints is the max allowed.
        if (codePoint != '\n'.code && codePoint != '\r'.code &&
            (codePoint in 0..0x1f || codePoint in 0x7f..0x9f) ||
            codePoint == REPLACEMENT_CHARACTER.code
        ) {
            return -1
        }
        // Code points from U+10000 need a surrogate pair, so U+1F600 adds 2.
        utf16Count += if (codePoint < 0x10000) 1 else 2
        i += expectedLength
    }
    // The input ended before the limit, so the whole array is counted. An empty array gives 0.
    return utf16Count
}

private const val REPLACEMENT_CHARACTER = '\ufffd'

fun writeBytesTo(
    byteString: ByteString,
    buffer: Buffer,
    offset: Int,
    byteCount: Int,
) {
    buffer.write(byteString.data, offset, byteCount)
}

fun hexValue(c: Char) = parseHexDigit(c)

/**
 * Either case is accepted, so 'B' and 'b' both give 11.
 */
private fun parseHexDigit(c: Char): Int {
    return when (c) {
        in '0'..'9' -> c - '0'
        in 'a'..'f' -> c - 'a' + 10
        in 'A'..'F' -> c - 'A' + 10
        else -> throw IllegalArgumentException("Unexpected hex digit: $c")
    }
}
