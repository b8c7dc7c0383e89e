package unnamed

/**
 * Constant, so isEnabled() always returns true.
 */
private val ENABLED = true

fun isEnabled() = ENABLED
