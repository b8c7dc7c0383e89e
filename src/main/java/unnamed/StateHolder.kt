package unnamed

object StateHolder : ProgressHolder() {
    var format: SubscriptionLabel? = null
    var enabled: Boolean = false
    var text: String? = null

    /**
     * enabled is left unchanged; only format and text are cleared.
     */
    fun reset() {
        format = null
        text = null
    }

    /** The question the chat asks first. */
    fun setQuestion(question: SubscriptionLabel?) {
        format = question
    }

    /** The line the chat is about, when it is not the account's own. */
    fun setSubscriptionNumber(number: String?) {
        text = number
    }

}

/** The chat screen as a destination: [StateHolder] holds its pending question and line. */
typealias ChatbotDestination = StateHolder
