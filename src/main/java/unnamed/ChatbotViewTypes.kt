package unnamed

/**
 * One view-holder factory per kind of chat row, shared by every row of that kind so that the list
 * recycles their views.
 */
object ChatbotViewTypes {
    val messageOutgoing = ItemFactory3<ChatMessageOutgoingItem, ChatMessageOutgoingBinding> { inflater, parent, attach ->
        ChatMessageOutgoingBinding(null, inflater.inflate(R.layout.chat_message_outgoing, parent, attach))
    }
    val systemMessage = SystemMessageViewHolderFactory()
    val botMessage = ItemFactory3<BotMessageItem, ChatMessageIncomingBinding> { inflater, parent, attach ->
        ChatMessageIncomingBinding(null, inflater.inflate(R.layout.chat_message_incoming, parent, attach))
    }
    val tellyMessage = ItemFactory3<TellyMessageItem, ChatTellyLayoutBinding> { inflater, parent, attach ->
        ChatTellyLayoutBinding(null, inflater.inflate(R.layout.chat_telly_layout, parent, attach))
    }
    val mediaMessage = ItemFactory3<MediaMessageItem, ChatMessageIncomingImageBinding> { inflater, parent, attach ->
        ChatMessageIncomingImageBinding(null, inflater.inflate(R.layout.chat_message_incoming_image, parent, attach))
    }
    val linkMessage = ItemFactory3<LinkMessageItem, ChatMessageIncomingLinkBinding> { inflater, parent, attach ->
        ChatMessageIncomingLinkBinding(null, inflater.inflate(R.layout.chat_message_incoming_link, parent, attach))
    }
    /** The typing indicator, drawn in an incoming bubble. */
    val typing = ItemFactory3<TypingViewModel, ChatMessageIncomingBinding> { inflater, parent, attach ->
        ChatMessageIncomingBinding(null, inflater.inflate(R.layout.chat_message_incoming, parent, attach))
    }
}
