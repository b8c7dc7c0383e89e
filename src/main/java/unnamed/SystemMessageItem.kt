/*
 * Wraps a chatbot message as a list item that renders through a Compose SystemMessage. It shows
 * the resource text resolved against the view's context when resMessage is set, and otherwise the
 * attributed message's string.
 */
package unnamed

class SystemMessageItem(
    val message: ChatbotMessage
) : BaseItem<SystemMessageItem, SystemMessageBinding>(),
    ChatbotItem {

    override val viewHolderFactory = ChatbotViewTypes.systemMessage

    override fun bindItem(viewBinding: SystemMessageBinding, position: Int): SystemMessageBinding {
        with(viewBinding) {
            composeView.setContent {
                SystemMessage(if (message.resMessage != null) message.resMessage!!.resolve(viewBinding.root.context).toString() else message.attributedMessage.toString())
            }
            return viewBinding
        }
    }

    /**
     * Equality and hash code depend only on message, so two items wrapping equal messages compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SystemMessageItem) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun toString(): String = "SystemMessage(message=$message)"
}
