package unnamed

import androidx.annotation.StringRes

/**
 * Destinations that open the chat with a message already asked.
 */
object MessageFactory {
    /**
     * The chat, with the string [message] as its pending question; [fromLink] marks the chat as
     * started by a link, as the chat tab does.
     */
    fun create(@StringRes message: Int, fromLink: Boolean): Destination =
        StateHolder.also {
            it.format = ResourceText(message)
            it.enabled = fromLink
        }
}
