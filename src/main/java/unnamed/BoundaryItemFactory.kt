package unnamed

/**
 * The factory of the welcome rows, which open every chat session; in the history they mark where
 * one session ends and the next begins.
 */
internal class BoundaryItemFactory private constructor() : BindingViewHolderFactory<WelcomeMessage, ChatWelcomeBinding>(
    { inflater, parent, attach ->
        ChatWelcomeBinding(null, inflater.inflate(R.layout.chat_welcome, parent, attach))
    }
) {
    companion object {
        val instance: BoundaryItemFactory = BoundaryItemFactory()
    }
}
