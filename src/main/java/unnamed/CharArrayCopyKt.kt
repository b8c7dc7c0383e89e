package unnamed

/**
 * Copies the chars of this string from [startIndex] (inclusive) to [endIndex] (exclusive)
 * into the [destination] character array, starting at [destinationOffset].
 */
public fun String.copyChars(destination: CharArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    // The destination offset comes before the source range, as in toCharArray.
    toCharArray(destination, destinationOffset, startIndex, endIndex)
}
