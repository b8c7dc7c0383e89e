/*
 * Inline wrapper over Int; the constructor accepts any Int, not only 0 or 1.
 */
package unnamed

/** [ZERO] or [ONE] */
@JvmInline
internal value class IntChoice(val value: Int) {
  companion object {
    val ZERO = IntChoice(0)
    val ONE = IntChoice(1)
  }
}
