/*
 * Both functions throw IllegalStateException with one fixed message and never return.
 */
package unnamed

internal fun throwUnsupportedBeyondBoundsLayout(): Nothing {
    throwUnsupportedBeyondBounds()
}

internal fun throwUnsupportedBeyondBounds(): Nothing {
    error("Lazy list does not support beyond bounds layout for the specified direction")
}
