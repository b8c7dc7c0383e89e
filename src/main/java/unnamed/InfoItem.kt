package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.databinding.ViewDataBinding

/**
 * A line of information in a list (for example that the prices are shown without VAT), with an
 * icon in front when one is given and a description under it. A tap hands the list's listener
 * the item's action (a destination to open), or the item itself when it has none.
 */
data class InfoItem(
    val text: TextResolver,
    @param:DrawableRes val icon: Int? = null,
    val description: TextResolver? = null,
    val action: Any? = null,
) : BindingItem<InfoItem, ComposeHostBinding>() {

    override fun bindClickListener(binding: ComposeHostBinding, listener: (Any, ViewDataBinding, Int) -> Unit, position: Int) {
        binding.root.setOnClickListener { listener(action ?: this, binding, position) }
    }

    override val viewHolderFactory: BindingViewHolderFactory<InfoItem, ComposeHostBinding>
        get() = Factory

    override fun bindItem(binding: ComposeHostBinding, position: Int): ComposeHostBinding {
        binding.composeView.setContent {
            AppTheme {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    icon?.let { Icon(painterResource(it), contentDescription = null) }
                    Column {
                        Text(text.label(LocalContext.current)?.toString().orEmpty())
                        description?.let { Text(it.label(LocalContext.current)?.toString().orEmpty()) }
                    }
                }
            }
        }
        return binding
    }

    object Factory : BindingViewHolderFactory<InfoItem, ComposeHostBinding>(R.layout.compose_host)
}
