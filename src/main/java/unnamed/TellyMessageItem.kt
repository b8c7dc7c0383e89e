package unnamed

/**
 * A message in the assistant's own layout: an incoming bubble with its time.
 */
data class TellyMessageItem(val message: ChatMessage) : BindingItem<TellyMessageItem, ChatTellyLayoutBinding>(), ChatItem {

    override val viewHolderFactory: ItemFactory<TellyMessageItem, ChatTellyLayoutBinding>
        get() = ChatbotViewTypes.tellyMessage

    override fun bindItem(binding: ChatTellyLayoutBinding, position: Int) = binding.apply {
        composeView.setContent {
            IncomingChatBubble(message, root.context, showTime = true)
        }
    }
}
