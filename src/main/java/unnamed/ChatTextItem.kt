package unnamed

/** A text that opens the chatbot with [question] asked. */
class ChatTextItem(val question: TextSource)
