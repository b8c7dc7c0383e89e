/*
 * Encodes a byte array as padded Base64 text, turning each 3-byte group into 4 symbols from a
 * 64-entry alphabet; the standard alphabet is used unless the caller passes another.
 */
package unnamed

private val STANDARD_ALPHABET = ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").toByteArray()
private val URL_SAFE_ALPHABET = ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_").toByteArray()

fun ByteArray.encode(map: ByteArray = STANDARD_ALPHABET):String {
    // Output holds 4 symbols for each started 3-byte group, so 5 bytes give (5 + 2) / 3 * 4 = 8.
    val out = ByteArray((this.size + 2) / 3 * 4)
    val fullLength = this.size - this.size % 3

    var inIndex = 0
    var outIndex = 0
    while (inIndex < fullLength) {
        val first = this[inIndex++]
        val second = this[inIndex++]
        val third = this[inIndex++]

        // Splits 24 bits into four 6-bit indexes; masking with 0xff first keeps negative bytes
        // from sign-extending into the shifts.
        out[outIndex++] = map[first.and(0xff).shr(2)]
        out[outIndex++] = map[first.and(0x03).shl(4).or(second.and(0xff).shr(4))]
        out[outIndex++] = map[second.and(0x0f).shl(2).or(third.and(0xff).shr(6))]
        out[outIndex++] = map[third.and(0x3f)]
    }

    // A 1-byte tail yields two symbols and two '=', and a 2-byte tail yields three symbols and one
    // '='.
    when (this.size - fullLength) {
        1 -> {
            val first = this[inIndex]
            out[outIndex++] = map[first.and(0xff).shr(2)]
            out[outIndex++] = map[first.and(0x03).shl(4)]
            out[outIndex++] = '='.toByte()
            out[outIndex++] = '='.toByte()
        }
        2 -> {
            val first = this[inIndex]
            val second = this[inIndex + 1]
            out[outIndex++] = map[first.and(0xff).shr(2)]
            out[outIndex++] = map[first.and(0x03).shl(4).or(second.and(0xff).shr(4))]
            out[outIndex++] = map[second.and(0x0f).shl(2)]
            out[outIndex++] = '='.toByte()
        }
    }
    return out.toUtf8String()
}
