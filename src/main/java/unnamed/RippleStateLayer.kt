/*
 * Abstract layer owning one zu7 built from bounded and rippleAlpha; drawing and interaction
 * handling delegate to it, while subclasses implement adding and removing ripples per interaction.
 */
package unnamed

internal abstract class RippleStateLayer(bounded: Boolean, rippleAlpha: su7<i07>) : eb3 {
  private val ripple = zu7(bounded, rippleAlpha)

  fun qy1.drawStateLayer(
    radius: Float,
    color: Long,
  ) {
    with(ripple) { b(radius, color) }
  }

  abstract fun addRipple(
    interaction: w76,
    scope: jb1,
  )

  abstract fun removeRipple(interaction: w76)

  fun handleInteraction(
    interaction: vg3,
    scope: jb1,
  ) {
    ripple.c(interaction, scope)
  }
}
