package unnamed

// Other names the chat files use for one chat message, its rows and their bindings.
typealias MessageData = ChatMessage
typealias LinkMessageData = ChatMessage
typealias ChatbotMessage = ChatMessage
typealias ChatbotItem = ChatItem
typealias SystemMessageBinding = ChatMessageSystemBinding
typealias LinkMessageBinding = ChatMessageIncomingLinkBinding
typealias ComposeItemBinding = ChatWelcomeBinding
internal typealias WelcomeMessageFactory = BoundaryItemFactory
typealias ChatBotBinding = FragmentChatbotBinding
typealias QueryText = SubscriptionLabel
