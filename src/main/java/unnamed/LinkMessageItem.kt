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
        // With no buttons the bubble is shown without a click action.
        if (data.buttons.isEmpty()) {
            binding.composeView.setContent {
                IncomingChatBubble(data, binding.root.context, {})
            }
        } else {
            binding.composeView.setContent {
                // A tap on a button invokes listener with that button, this binding and the position.
                IncomingChatBubble(data, binding.root.context, {}, onButtonClick = { button -> listener(button, binding, position) })
            }
        }
    }

    override fun toString(): String {
        return "LinkMessage(data=$data)"
    }
}
