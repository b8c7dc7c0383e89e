/*
 * Converts between strings and byte arrays, always using UTF-8 encoding.
 */
package unnamed

internal fun String.toBytes(): ByteArray = toByteArray(charset = Charsets.UTF_8)

internal fun ByteArray.toUtf8String(): String {
  return String(this, Charsets.UTF_8)
}
