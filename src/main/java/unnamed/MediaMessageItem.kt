package unnamed

import androidx.databinding.ViewDataBinding

/**
 * An image or video message: the incoming bubble shows the media, and tapping it reports this item
 * to the list's click listener.
 */
data class MediaMessageItem(val message: ChatMessage) : BindingItem<MediaMessageItem, ChatMessageIncomingImageBinding>(), ChatItem {

    override val viewHolderFactory: ItemFactory<MediaMessageItem, ChatMessageIncomingImageBinding>
        get() = ChatbotViewTypes.mediaMessage

    override fun bindItem(binding: ChatMessageIncomingImageBinding, position: Int) = binding.apply {
        composeView.setContent {
            IncomingChatBubble(message, root.context, onClick = {})
        }
    }

    override fun bindClickListener(
        binding: ChatMessageIncomingImageBinding,
        listener: (clickedItem: Any, binding: ViewDataBinding, position: Int) -> Unit,
        position: Int
    ) {
        binding.composeView.setContent {
            IncomingChatBubble(message, binding.root.context, onClick = { listener(this, binding, position) })
        }
    }
}
