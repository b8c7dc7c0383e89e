package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Represents the container and content colors used in a button in the
 * enabled and disabled states.
 *
 * @param containerColor the container color for this button
 * @param contentColor the content color for this button
 * @param disabledContainerColor the container color for this button, when not enabled
 * @param disabledContentColor the content color for this button, when not enabled
 */
class ButtonColors constructor(
    val containerColor: Color,
    val contentColor: Color,
    val disabledContainerColor: Color,
    val disabledContentColor: Color,
) {

    /**
     * Represents the container color for this button, depending on [enabled].
     *
     * @param enabled whether the button is enabled
     */
    @Composable
    fun containerColor(enabled: Boolean): State<Color> {
        // rememberUpdatedState keeps the same State object across recompositions and only updates
        // its value. Readers therefore see a colour change when enabled flips.
        return rememberUpdatedState(
            if (enabled) containerColor else disabledContainerColor,
        )
    }

    /**
     * Represents the content color for this button, depending on [enabled].
     *
     * @param enabled whether the button is enabled
     */
    @Composable
    fun contentColor(enabled: Boolean): State<Color> {
        return rememberUpdatedState(
            if (enabled) contentColor else disabledContentColor,
        )
    }

    /**
     * All four colours take part in equality. hashCode combines the same four, so any new colour
     * property must be added to both methods to keep equal objects hashing equally.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ButtonColors) return false

        if (containerColor != other.containerColor) return false
        if (contentColor != other.contentColor) return false
        if (disabledContainerColor != other.disabledContainerColor) return false
        if (disabledContentColor != other.disabledContentColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = containerColor.hashCode()
        // The conventional 31 multiplier folds each colour in turn, so the order of the colours
        // affects the result.
        result = 31 * result + contentColor.hashCode()
        result = 31 * result + disabledContainerColor.hashCode()
        result = 31 * result + disabledContentColor.hashCode()
        return result
    }
}
