package unnamed

/** A suggested question; a click asks it in the chatbot. */
class ChatQuestionItem(val question: String)
