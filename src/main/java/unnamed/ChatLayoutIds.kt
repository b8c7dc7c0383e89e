package unnamed

/**
 * The chat's layouts, as the chat's data binding mapper names them.
 */
object ChatLayoutIds {
    const val buttonsRecycler = R.layout.buttons_recycler
    const val chatMessageIncoming = R.layout.chat_message_incoming
    const val chatMessageIncomingImage = R.layout.chat_message_incoming_image
    const val chatMessageIncomingLink = R.layout.chat_message_incoming_link
    const val chatMessageOutgoing = R.layout.chat_message_outgoing
    const val chatMessageSystem = R.layout.chat_message_system
    const val chatMessageTyping = R.layout.chat_message_typing
    const val chatTellyLayout = R.layout.chat_telly_layout
    const val chatTime = R.layout.chat_time
    const val chatWelcome = R.layout.chat_welcome
    const val fragmentChatbot = R.layout.fragment_chatbot
    const val inputtypeButton = R.layout.inputtype_button
}
