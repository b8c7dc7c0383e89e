/*
 * A single shared chat list item with no per-message data; each bind sets the binding's
 * composeView to an IncomingChatBubble of the typing view type.
 */
package unnamed

object TypingViewModel: BindingItem<TypingViewModel, ChatMessageIncomingBinding>(), ChatItem {
    private val holderFactory = ChatbotViewTypes.typing

    override val viewHolderFactory get() = holderFactory
    override fun bindItem(binding: ChatMessageIncomingBinding, position: Int): ChatMessageIncomingBinding =
        binding.apply {
            composeView.setContent {
                IncomingChatBubble(context = binding.root.context, viewType = ChatViewType.TYPING_CHAT_VIEW)
            }
        }
}
