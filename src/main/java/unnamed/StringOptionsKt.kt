/*
 * Internal wrappers that pass string parsing and selection calls unchanged to m58 and n58.
 * parseLong takes its default value last, while parseInt takes it second.
 */
package unnamed

internal fun getDefaultInt(): Int = m58.a()

internal fun parseInt(string: String, defaultInt: Int, minimumInt: Int, maximumInt: Int): Int =
    n58.a(string, defaultInt, minimumInt, maximumInt)

internal fun parseLong(
    string: String,
    minimumLong: Long,
    maximumLong: Long,
    defaultLong: Long,
): Long = n58.b(string, minimumLong, maximumLong, defaultLong)

internal fun normalizeString(string: String): String? = m58.b(string)

internal fun selectString(string: String, defaultValue: String): String = n58.c(string, defaultValue)

internal fun parseBoolean(value: String, initialValue: Boolean): Boolean = n58.d(value, initialValue)
