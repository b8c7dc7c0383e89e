package unnamed

/**
 * In every 3-bit group the low bit becomes (low OR high) and the high bit
 * becomes (low AND high); all other bits are kept.
 */
fun mixBits(value: Int): Int {
  // Example: 4 (only the high bit set) becomes 2. Bits 30 and 31 always pass through unchanged.
  val low = 0x12492492 and value
  val high = 0x24924924 and value
  return (value and 0xC9249249.toInt()) or
    ((high shr 1) or low) or
    ((low shl 1) and high)
}
