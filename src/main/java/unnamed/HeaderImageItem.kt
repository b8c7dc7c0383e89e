/*
 * Builds a list row whose whole content is drawn by Compose inside the shared compose_host layout.
 * bindItem replaces the hosted composition on every bind: isDutch chooses the header picture, and
 * the title string is resolved inside the composition. The caller's modifiers set the size of both
 * images.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * The head of a choice list: a picture (in its Dutch or English version) over a row with a small
 * icon and the title.
 */
data class HeaderImageItem(
    @StringRes val title: Int,
    val imageModifier: Modifier,
    val iconModifier: Modifier,
    val isDutch: Boolean,
) : BindingItem<HeaderImageItem, ComposeHostBinding>() {

    /**
     * Every instance returns the same Factory, so all header image rows inflate compose_host
     * through one factory.
     */
    override val viewHolderFactory: BindingViewHolderFactory<HeaderImageItem, ComposeHostBinding>
        get() = Factory

    override fun bindItem(binding: ComposeHostBinding, position: Int): ComposeHostBinding {
        // setContent replaces whatever a recycled holder showed before, so a reused view never
        // keeps an earlier item's picture or title.
        binding.composeView.setContent {
            AppTheme {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // contentDescription is null for both pictures, so accessibility services skip
                    // them and the title text carries the meaning.
                    Image(
                        painter = painterResource(
                            if (isDutch) R.drawable.prepaid_buy_type_choice_header_nl
                            else R.drawable.prepaid_buy_type_choice_header_en
                        ),
                        contentDescription = null,
                        modifier = imageModifier
                    )
                    Row(
                        modifier = Modifier.padding(top = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(R.drawable.prepaid_buy_type_choice_icon),
                            contentDescription = null,
                            modifier = iconModifier
                        )
                        // title is a string resource id, looked up here in the composition rather
                        // than when the item is built.
                        Text(text = stringResource(title), style = MaterialTheme.typography.titleMedium)
                    }
                }
            }
        }
        return binding
    }

    object Factory : BindingViewHolderFactory<HeaderImageItem, ComposeHostBinding>(R.layout.compose_host)
}
