/*
 * Encodes UtcOffset as its toString text and decodes it back via UtcOffset.parse; a returns the
 * single shared state.
 */
package unnamed

import kotlinx.datetime.UtcOffset

object UtcOffsetSerializer : d34<UtcOffset> {
  @JvmField
  val state: ge7 = a("UtcOffset", k86.i)

  override fun b(decoder: hm1): UtcOffset {
    return UtcOffset.parse(decoder.A())
  }

  override fun c(
    encoder: a62,
    value: UtcOffset,
  ) {
    encoder.E(value.toString())
  }

  override fun a(): ge7 {
    return state
  }
}
