package unnamed

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * disabledContentColor defaults from contentColor, so overriding contentColor also changes the
 * disabled tint (same colour at 0.38 alpha). The contentColor default reads LocalContentColor, so
 * this must run in composition.
 */
object IconButtonDefaults {
    /**
     * Creates an [IconButtonColors] that represents the container and content
     * colors used in an icon button.
     *
     * @param containerColor The container color
     * when the icon button is enabled.
     * @param contentColor The content color
     * when the icon button is enabled.
     * @param disabledContainerColor The container color
     * when the icon button is disabled.
     * @param disabledContentColor The content color
     * when the icon button is disabled.
     */
    @Composable
    fun iconButtonColors(
        containerColor: Color = Color.d(),
        contentColor: Color = LocalContentColor.current,
        disabledContainerColor: Color = Color.d(),
        disabledContentColor: Color = contentColor.copy(alpha = 0.38f)
    ): IconButtonColors = IconButtonColors(
        enabledContainerColor = containerColor,
        enabledContentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor
    )
}
