/*
 * Holds the enter and exit specs for a content swap, plus its drawing order and an optional,
 * replaceable size transform.
 */
package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf

class ContentTransition(
    val targetContentEnter: TargetContentEnter,
    val initialContentExit: InitialContentExit,
    targetContentZIndex: Float = 0f,
    sizeTransform: SizeTransform? = createSizeTransform(),
) {
    /**
     * Held in Compose float state, but nothing here ever assigns it after construction.
     */
    val zIndex: Float by mutableFloatStateOf(targetContentZIndex)

    var sizeTransform: SizeTransform? = sizeTransform
}
