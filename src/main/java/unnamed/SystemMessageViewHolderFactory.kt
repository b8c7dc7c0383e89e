package unnamed

/**
 * The factory of the centred system lines of the chat; a row made by it is a [SystemMessageItem].
 */
class SystemMessageViewHolderFactory : BindingViewHolderFactory<SystemMessageItem, ChatMessageSystemBinding>(
    { inflater, parent, attach ->
        ChatMessageSystemBinding(null, inflater.inflate(R.layout.chat_message_system, parent, attach))
    }
)
