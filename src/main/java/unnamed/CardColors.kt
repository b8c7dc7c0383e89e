package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Represents the container and content colors used in a card in different states
 *
 * @param containerColor the container color of this [Card] when enabled
 * @param contentColor the content color of this [Card] when enabled
 * @param disabledContainerColor the container color of this [Card] when not enabled
 * @param disabledContentColor the content color of this [Card] when not enabled
 */
@Immutable
public class CardColors constructor(
    private val containerColor: Color,
    private val contentColor: Color,
    private val disabledContainerColor: Color,
    private val disabledContentColor: Color
) {
    /**
     * Represents the container color for this card, depending on [enabled].
     *
     * @param enabled whether the card is enabled
     */
    @Composable
    fun containerColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) containerColor else disabledContainerColor)

    /**
     * Represents the content color for this card, depending on [enabled].
     *
     * @param enabled whether the card is enabled
     */
    @Composable
    fun contentColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) contentColor else disabledContentColor)

    /**
     * Compares all four colors, so two instances built from the same colors count as equal and can
     * stand in for each other as Compose inputs.
     */
    override fun equals(other: Any?): Boolean {
        return this === other ||
                (other is CardColors &&
                        containerColor == other.containerColor &&
                        contentColor == other.contentColor &&
                        disabledContainerColor == other.disabledContainerColor &&
                        disabledContentColor == other.disabledContentColor)
    }

    /**
     * Combines the same four colors as equals, in the same order, so equal instances always hash
     * equally.
     */
    override fun hashCode(): Int {
        // For colors a, b, c, d, the result is ((a*31 + b)*31 + c)*31 + d, with Int overflow
        // wrapping around.
        var result = containerColor.hashCode()
        result = 31 * result + contentColor.hashCode()
        result = 31 * result + disabledContainerColor.hashCode()
        result = 31 * result + disabledContentColor.hashCode()
        return result
    }
}
