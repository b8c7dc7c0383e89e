/*
 * Shows a subscription warning as a list item drawn in Compose, with an optional title resolved
 * through the binding's context, the message as its only description entry and a drawable icon
 * that defaults to a warning.
 */
package unnamed

import androidx.compose.ui.graphics.Color

data class SubscriptionWarning(
        val message: SubscriptionLabel,
        val title: SubscriptionLabel? = null,
        val icon: Int = R.drawable.ic_warning,
        val linkAction: Any? = null,
        val color: Color = Color.Unspecified
) : BindingItem<SubscriptionWarning, SubscriptionWarningBinding>() {

    override fun bindItem(binding: SubscriptionWarningBinding, position: Int): SubscriptionWarningBinding {
        binding.composeView.setContent {
            // A null title stays null through the safe calls, yet isTitleVisible is still set to
            // true.
            val listItem = ListItem(
                    title = title?.label(binding.context)?.toString(),
                    isTitleVisible = true,
                    description = listOf(message),
                    iconResource = icon
            )
            ListItemView(listItem)
        }
        return binding
    }

    override val viewHolderFactory get() = StatelessItemDelegate

}
