package unnamed

/**
 * The colours of the chat screen's character counter.
 */
object ChatbotColors {
    const val counter_default = R.color.chat_counter_default
    const val counter_warning = R.color.chat_counter_warning
}
