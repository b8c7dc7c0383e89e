package unnamed

/**
 * One view-holder factory per kind of chat row, shared by every row of that kind so that the list
 * recycles their views.
 */
object ChatbotViewTypes {
    val messageOutgoing = BindingViewHolderFactory<ChatMessageOutgoingItem, ChatMessageOutgoingBinding> { inflater, parent, attach ->
        ChatMessageOutgoingBinding(null, inflater.inflate(R.layout.chat_message_outgoing, parent, attach))
    }
    val systemMessage = SystemMessageViewHolderFactory()
    val botMessage = BindingViewHolderFactory<BotMessageItem, ChatMessageIncomingBinding> { inflater, parent, attach ->
        ChatMessageIncomingBinding(null, inflater.inflate(R.layout.chat_message_incoming, parent, attach))
    }
    val tellyMessage = BindingViewHolderFactory<TellyMessageItem, ChatTellyLayoutBinding> { inflater, parent, attach ->
        ChatTellyLayoutBinding(null, inflater.inflate(R.layout.chat_telly_layout, parent, attach))
    }
    val mediaMessage = BindingViewHolderFactory<MediaMessageItem, ChatMessageIncomingImageBinding> { inflater, parent, attach ->
        ChatMessageIncomingImageBinding(null, inflater.inflate(R.layout.chat_message_incoming_image, parent, attach))
    }
    val linkMessage = BindingViewHolderFactory<LinkMessageItem, ChatMessageIncomingLinkBinding> { inflater, parent, attach ->
        ChatMessageIncomingLinkBinding(null, inflater.inflate(R.layout.chat_message_incoming_link, parent, attach))
    }
    /** The typing indicator, drawn in an incoming bubble. */
    val typing = BindingViewHolderFactory<TypingViewModel, ChatMessageIncomingBinding> { inflater, parent, attach ->
        ChatMessageIncomingBinding(null, inflater.inflate(R.layout.chat_message_incoming, parent, attach))
    }
}
