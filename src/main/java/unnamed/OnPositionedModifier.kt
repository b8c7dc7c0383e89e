/*
 * Holds a positioning callback in a node that provides itself under a key, and reads that key's
 * current value to reach another callback. When invoked with coordinates, it runs its own callback
 * and then that other one, doing nothing while N1() returns false.
 */
package unnamed

import androidx.compose.ui.e

class OnPositionedModifier(
    var onPositioned: (LayoutCoordinates?) -> Unit
) : e.c(), PositionProvider, (LayoutCoordinates?) -> Unit {
    override val positionNode: ContextElementBase =
        localValuesOf(
            pairOf(
                androidx.compose.foundation.g.a(),
                this
            )
        )

    /**
     * Reads the value currently provided under the same key; null whenever N1() returns false.
     */
    val previousCallback: ((LayoutCoordinates?) -> Unit)?
        get() = if (N1()) currentValue(
            androidx.compose.foundation.g.a()
        ) else null


    fun dispatchPositioned(coordinates: LayoutCoordinates?) {
        if (!N1()) return
        onPositioned(
            coordinates
        )
        previousCallback?.invoke(
            coordinates
        )
    }

    override fun invoke(coordinates: LayoutCoordinates?) =
        dispatchPositioned(
            coordinates
        )
}
