/*
 * A chat list item that draws an incoming welcome bubble inside a ComposeView, localized to the
 * language stored in preferences.
 */
package unnamed

internal data class WelcomeMessage(val data: MessageData) : BindingItem<WelcomeMessage, ComposeItemBinding>(), ChatItem {

    override fun bindItem(binding: ComposeItemBinding, position: Int): ComposeItemBinding {
        // The context and language are read from the injector on every bind, so a changed language
        // appears at the next rebind.
        val context = DI.injector().getContext()
        val language = DI.injector().preferenceHelper().language
        val config = LocaleManager.withLanguage(context, language)
        binding.composeView.setContent { IncomingChatBubble(data, config, viewType = ChatViewType.WELCOME_CHAT_VIEW) }
        return binding
    }

    override val viewHolderFactory: ItemFactory<WelcomeMessage, ComposeItemBinding> get() {
        return WelcomeMessageFactory.instance
    }
}
