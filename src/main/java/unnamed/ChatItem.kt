package unnamed

/**
 * Marks the rows of the chat list (messages, typing indicator, welcome), as opposed to other list
 * items.
 */
interface ChatItem
