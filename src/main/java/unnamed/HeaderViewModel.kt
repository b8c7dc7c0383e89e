/*
 * Draws one header row inside the shared compose_host layout. bindItem sets fresh Compose content
 * on each bind, and the text, colour and padding are resolved from resources within that
 * composition. Only a non-zero resource id is looked up.
 */
package unnamed

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.unit.dp

/**
 * A header row of a list: [header] in the header style, in [textColorRes] when one is given, with
 * [paddingRes] around it (none when 0) inside the [modifier]. Long words break with a hyphen
 * unless [hyphenated] is false.
 */
data class HeaderViewModel(
    val header: TextResolver,
    @param:ColorRes val textColorRes: Int = 0,
    @param:DimenRes val paddingRes: Int = 0,
    val hyphenated: Boolean = true,
    val modifier: Modifier = Modifier,
) : BindingItem<HeaderViewModel, ComposeHostBinding>() {

    override val viewHolderFactory: BindingViewHolderFactory<HeaderViewModel, ComposeHostBinding>
        get() = Factory

    override fun bindItem(binding: ComposeHostBinding, position: Int): ComposeHostBinding {
        // setContent replaces the composition a recycled holder held before, so a reused row shows
        // only this item's header.
        binding.composeView.setContent {
            AppTheme {
                // A null label shows as an empty string. When textColorRes is 0, Color.Unspecified
                // lets Text take the colour of headlineXS or the content colour. The caller's
                // modifier comes first, so fillMaxWidth and the padding apply inside it: a padding
                // resource of 16dp adds 16dp on every side within the size the caller set.
                Text(
                    text = header.label(LocalContext.current)?.toString().orEmpty(),
                    style = AppTypography.headlineXS.copy(hyphens = if (hyphenated) Hyphens.Auto else Hyphens.None),
                    color = if (textColorRes != 0) colorResource(textColorRes) else Color.Unspecified,
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(if (paddingRes != 0) dimensionResource(paddingRes) else 0.dp),
                )
            }
        }
        return binding
    }

    object Factory : BindingViewHolderFactory<HeaderViewModel, ComposeHostBinding>(R.layout.compose_host)
}
