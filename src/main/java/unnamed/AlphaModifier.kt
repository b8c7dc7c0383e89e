package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

/**
 * Returns a copy of the [Modifier] with the opacity set to the supplied [alpha].
 */
fun Modifier.alpha(alpha: Float) =
    if (alpha != 1.0f) {
        // Full opacity returns the modifier unchanged, so no layer is added.
        this.graphicsLayer(alpha = alpha, clip = true)
    } else this
