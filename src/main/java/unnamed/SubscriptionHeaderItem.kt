package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** The header row over a list of subscriptions: its text, set off from the row above by [topSpacing]. */
data class SubscriptionHeaderItem(val title: TextResolver, val topSpacing: Dp) :
    BindingItem<SubscriptionHeaderItem, ComposeHostBinding>() {

    override val viewHolderFactory: BindingViewHolderFactory<SubscriptionHeaderItem, ComposeHostBinding> get() = Factory

    override fun bindItem(binding: ComposeHostBinding, position: Int): ComposeHostBinding = binding.apply {
        composeView.setContent {
            AppTheme {
                Box(modifier = Modifier.padding(top = topSpacing)) {
                    SectionHeaderComponent(title)
                }
            }
        }
    }

    object Factory : BindingViewHolderFactory<SubscriptionHeaderItem, ComposeHostBinding>(R.layout.compose_host)
}

/** The padding around a list of subscriptions. */
data class ListStyle(val start: Dp, val end: Dp, val top: Dp, val bottom: Dp)
