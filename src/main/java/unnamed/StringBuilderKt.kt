package unnamed

/**
 * Removes all characters from the string builder and returns it.
 *
 * ```
 * val sb = StringBuilder()
 * sb.append("bob")
 * sb.clear()
 * println(sb) // prints nothing
 * ```
 */
public fun StringBuilder.clear(): StringBuilder {
    // The length drops to zero but the capacity is kept.
    setLength(0)
    return this
}
