package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * How the infinity sign is drawn: the big animation from [size] 100dp up, the small one below;
 * animated it loops, otherwise it plays once.
 */
data class InfinityProperties(val isAnimated: Boolean, val size: Dp) {
    val big: Boolean get() = size >= 100.dp
    val small: Boolean get() = !big

    /** The last frame played: the whole animation. */
    val frameCount: Int get() = FRAME_COUNT

    val speed: Float get() = 1f

    /** Null loops for ever. */
    val iterations: Int? get() = if (isAnimated) null else 1

    companion object {
        private const val FRAME_COUNT = 60
    }
}

/** The name the settings screens use for the infinity sign's properties. */
typealias InfinityState = InfinityProperties
