package unnamed

/**
 * A message of the chatbot or an agent (text, lists, choices): an incoming bubble with its time.
 */
data class BotMessageItem(val message: ChatMessage) : BindingItem<BotMessageItem, ChatMessageIncomingBinding>(), ChatItem {

    override val viewHolderFactory: ItemFactory<BotMessageItem, ChatMessageIncomingBinding>
        get() = ChatbotViewTypes.botMessage

    override fun bindItem(binding: ChatMessageIncomingBinding, position: Int) = binding.apply {
        composeView.setContent {
            IncomingChatBubble(message, root.context, showTime = true)
        }
    }
}
