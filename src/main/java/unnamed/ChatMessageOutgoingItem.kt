/*
 * List item for one outgoing chat message. It takes its view holder factory from messageOutgoing
 * and binds by placing a Compose bubble in the binding's compose view.
 */
package unnamed

data class ChatMessageOutgoingItem(val message: ChatMessage) :
    BindingItem<ChatMessageOutgoingItem, ChatMessageOutgoingBinding>(),
    ChatItem {

    override val viewHolderFactory: ItemFactory<ChatMessageOutgoingItem, ChatMessageOutgoingBinding> =
        ChatbotViewTypes.messageOutgoing

    override fun bindItem(binding: ChatMessageOutgoingBinding, position: Int) = binding.apply {
        // setContent replaces any earlier content, so a recycled view shows only this message.
        composeView.setContent {
            OutgoingChatBubble(message, root.context)
        }
    }

    override fun toString(): String = "ChatMessageOutgoing(message=$message)"
}
