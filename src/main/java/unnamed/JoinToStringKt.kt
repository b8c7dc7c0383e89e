/*
 * Joins list elements into an Appendable by index, using the same limit and truncation rules as
 * the standard joinToString.
 */
package unnamed

private fun <T> Appendable.appendElement(
    element: T,
    transform: ((T) -> CharSequence)?,
) {
    when {
        transform != null -> append(transform.invoke(element))
        // Null also matches CharSequence? here, and appending null writes the text null.
        element is CharSequence? -> append(element)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}

fun <T, A : Appendable> List<T>.fastJoinTo(
    buffer: A,
    separator: CharSequence,
    prefix: CharSequence,
    postfix: CharSequence,
    limit: Int,
    truncated: CharSequence,
    transform: ((T) -> CharSequence)?,
): A = buffer.apply {
    append(prefix)
    var count = 0
    for (index in this@fastJoinTo.indices) {
        val element = this@fastJoinTo[index]
        // The separator is written before the limit check. For example, with limit 2 and [a, b,
        // c], the output is "a, b, ..." once the truncation text is appended.
        if (++count > 1) append(separator)
        if (limit < 0 || count <= limit) {
            appendElement(element, transform)
        } else break
    }
    // Truncation text is added only when an element past the limit was reached; an empty list or a
    // negative limit never adds it.
    if (limit in 0..<count) append(truncated)
    append(postfix)
}

fun <T> List<T>.joinToString(
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    transform: ((T) -> CharSequence)? = null,
): String = fastJoinTo(
    StringBuilder(),
    separator, prefix, postfix, limit, truncated, transform,
).toString()
