/*
 * List row that draws a welcome component with Compose, using the message as the main text and the
 * optional user name as the sub-message.
 */
package unnamed

internal data class WelcomeRow(
    val message: TextResolver,
    val userName: TextResolver? = null
) : BindingItem<WelcomeRow, ItemWelcomeRowBinding>() {

    override fun bindItem(binding: ItemWelcomeRowBinding, position: Int): ItemWelcomeRowBinding {
        binding.composeView.setContent {
            WelcomeComponent(
                message = message,
                subMessage = userName
            )
        }

        return binding
    }

    override val viewHolderFactory: BindingViewHolderFactory<WelcomeRow, ItemWelcomeRowBinding>
        get() = WelcomeRowItems.factory
}
