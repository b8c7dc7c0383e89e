/*
 * Enum of exactly two constants: Ltr has ordinal 0, Rtl 1.
 */
package unnamed

enum class TextDirection {
    Ltr,
    Rtl,
}
