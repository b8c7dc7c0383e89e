/*
 * Maps each link variant to a color and a text style read from the Compose theme. Both getters are
 * composable, so they can only be read inside composition.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle

enum class LinkTextStyle {
    Primary,
    PrimaryWithGreenIcon,
    Secondary,
    Blue;

    val color: Color
        @Composable
        get() = when (this) {
            Primary, Secondary -> Theme.colors.link
            // This variant's color comes from a resource, while its text style below still uses
            // the theme link color.
            PrimaryWithGreenIcon -> colorResource(R.color.green)
            Blue -> LocalCustomColors.current.blue
        }

    val style: TextStyle
        @Composable
        get() = when (this) {
            Primary -> Theme.typography.link.copy(color = Theme.colors.link)
            Secondary -> Theme.typography.linkSecondary.copy(color = Theme.colors.link)
            PrimaryWithGreenIcon -> Theme.typography.link.copy(color = Theme.colors.link)
            Blue -> Theme.typography.link.copy(color = LocalCustomColors.current.blue)
        }
}
