package unnamed

/**
 * Default button mask indicating no buttons are reported pressed
 */
internal fun defaultButtonMask() = n26(0)

/**
 * True when a primary button is pressed, false otherwise.
 */
internal fun n26.isPrimaryPressed() =
  (packedValue and 0x21) != 0
