package unnamed

import androidx.databinding.ViewDataBinding

data class LinkMessageItem(val data: LinkMessageData) : BindingItem<LinkMessageItem, LinkMessageBinding>() {
    override val viewHolderFactory: BindingViewHolderFactory<LinkMessageItem, LinkMessageBinding> get() {
        return ChatbotViewTypes.linkMessage
    }

    override fun bindItem(binding: LinkMessageBinding, position: Int): LinkMessageBinding {
        return binding
    }

    override fun bindClickListener(
        binding: LinkMessageBinding,
        listener: Function3<Any, ViewDataBinding, Int, Unit>,
        position: Int
    ) {
        // Each setContent replaces the previous content, so the last button's click wins; with no
        // buttons the bubble is shown without a click action.
        if (data.buttons.isEmpty()) {
            binding.composeView.setContent {
                IncomingChatBubble(data, binding.root.context, {})
            }
        }
        data.buttons.forEachIndexed { _, button ->
            binding.composeView.setContent {
                // The click invokes listener with the button, this binding and the position.
                IncomingChatBubble(data, binding.root.context, { listener(button, binding, position) })
            }
        }
    }

    override fun toString(): String {
        return "LinkMessage(data=$data)"
    }
}
