/*
 * Keeps the chat screen's row items and session flags in one process-wide object. addMessage maps
 * each ChatMessage to a row item and inserts it at a position set by the initial-message, typing
 * and history rules. Every mutating call returns a copy of the list. Changing the search query,
 * prefilled text or draft text empties the list and conversationId, so the next
 * ensureConversationId call creates a new id and resets the session flags. trimHistory uses a
 * ChatMessageProvider's index range to cut the list back around a boundary row and to re-add the
 * provider's initial message.
 */
package unnamed

import java.util.UUID
import nl.elmeno.tmobile.my.chatbot.ChatMessageProvider
import nl.elmeno.tmobile.my.chatbot.model.MessageType
import nl.elmeno.tmobile.my.chatbot.model.SenderType
import nl.elmeno.tmobile.my.chatbot.model.UserType

object ChatState {
    /**
     * Rows in display order. Callers only get copies from getMessages, so every change goes
     * through this object's methods.
     */
    private val messages = arrayListOf<BindingItem<*, *>>()
    /**
     * Empty means no active conversation: ensureConversationId fills it and clearMessages empties
     * it.
     */
    var conversationId: String = ""
    var sending: Boolean = false
    /**
     * Assigning a value different from the current one first clears the messages and
     * conversationId; assigning the same value leaves them alone. prefilledText and draftText
     * behave the same way.
     */
    var searchQuery: String = ""
        set(value) {
            if (field != value) clearMessages()
            field = value
        }
    var prefilledText: String = ""
        set(value) {
            if (field != value) clearMessages()
            field = value
        }
    var draftText: String = ""
        set(value) {
            if (field != value) clearMessages()
            field = value
        }

    var hasMoreHistory: Boolean = true
    var unreadCount: Int = 0
    var userType: UserType = UserType.NONE
    val isAgent get() = userType == UserType.AGENT
    var historyLoaded = false
    var sessionStarted = false
    var showLastSession = false
    var showInput: Boolean = true
    var handoverActive = false

    /**
     * Maps message to exactly one row item, inserts it and returns a copy of the whole list.
     */
    fun addMessage(message: ChatMessage, isHistory: Boolean, isChatWithTara: Boolean = false): List<BindingItem<*, *>> {
        // TEXT from a customer becomes an outgoing row and TEXT from system becomes a system row.
        // TEXT from any other sender falls through to BotMessageItem below.
        val item = when {
            message.messageType == MessageType.TEXT && message.senderType == SenderType.customer -> ChatMessageOutgoingItem(message)
            message.messageType == MessageType.TEXT && message.senderType == SenderType.system -> SystemMessageItem(message)

            else -> when (message.messageType) {
                MessageType.TELLY_MSG -> TellyMessageItem(message)

                MessageType.TMOBILE_MSG -> SystemMessageItem(message)

                MessageType.TEXT,
                MessageType.HTML,
                MessageType.OFFLINE,
                MessageType.BOOLEAN,
                MessageType.CHOICE,
                MessageType.HANDOVER,
                MessageType.UNORDERED_LIST,
                MessageType.ORDERED_LIST -> BotMessageItem(message)


                MessageType.IMAGE,
                MessageType.VIDEO -> MediaMessageItem(message)

                MessageType.WELCOME -> WelcomeMessage(message)
                MessageType.OUTGOING -> ChatMessageOutgoingItem(message)
                MessageType.TIME,
                MessageType.LINK,
                MessageType.LINK_LIST -> LinkMessageItem(message)

                // The typing indicator is the single TypingViewModel object, so every typing
                // message inserts that same instance.
                MessageType.TYPING -> TypingViewModel
            }
        }

        // Initial messages go to index 0. When a typing indicator is last, new rows go just before
        // it, so [A, B, typing] plus C gives [A, B, C, typing]. Otherwise history rows go behind
        // the first row, and everything else, including history into an empty list, is appended.
        if (isChatWithTara) {
            addMessage(0, item)
        } else if (messages.lastOrNull() is TypingViewModel) {
            // keeps the typing indicator as the last item
            addMessage(messages.size - 1, item)
        } else if (isHistory && messages.isNotEmpty()) {
            // Each history row goes to index 1, so rows loaded one after another end up reversed:
            // H1 then H2 on [A, B] gives [A, H2, H1, B].
            addMessage(1, item)
        } else {
            addMessage(item)
        }
        return getMessages()
    }

    /**
     * Leaves the other flags as they are; the next ensureConversationId call resets them because
     * it finds the id empty.
     */
    fun clearMessages() {
        messages.clear()
        conversationId = ""
    }

    private fun addMessage(message: BindingItem<*, *>) = messages.add(message)
    private fun addMessage(index: Int, message: BindingItem<*, *>) = messages.add(index, message)

    /**
     * Creates a random UUID and resets the session flags only when no id is set; otherwise it
     * returns the current id unchanged.
     */
    fun ensureConversationId(): String {
        if (conversationId.isEmpty()) {
            conversationId = UUID.randomUUID().toString()
            handoverActive = false
            sessionStarted = false
            hasMoreHistory = true
            historyLoaded = false
            userType = UserType.NONE
            sending = false
            showInput = true
        }
        return conversationId
    }

    fun getMessages(): List<BindingItem<*, *>> = messages.toList()

    fun isEmpty(): Boolean = messages.isEmpty()

    /**
     * Removes only the first TypingViewModel; when there is none, the list is unchanged.
     */
    fun removeTypingIndicator(): List<BindingItem<*, *>> {
        val index = messages.indexOfFirst { it is TypingViewModel }
        if (index >= 0) removeMessageAt(index)
        return getMessages()
    }

    private fun removeMessageAt(index: Int) = messages.removeAt(index)

    /**
     * Depending on whether a prefilled query is given, either cuts the list around a boundary row
     * or makes sure the list starts with the provider's initial message. Returns a copy.
     */
    fun trimHistory(presenter: ChatMessageProvider, prefilledQuery: String = ""): List<BindingItem<*, *>> {
        // getIndexRange().second counts back from the end to the boundary position: with 10 rows
        // and second = 3, row 7 must be a BoundaryItemFactory row.
        if (prefilledQuery.isEmpty() && messages.size > presenter.getIndexRange().first && messages[messages.size - presenter.getIndexRange().second].viewHolderFactory is BoundaryItemFactory) {
            // The range holds exactly second numbers and only its size is used, so second rows are
            // removed from the front. With 10 rows and second = 3, three front rows go and 7
            // remain.
            val indices = (messages.lastIndex downTo messages.size - presenter.getIndexRange().second).toList()
            indices.forEach { removeMessageAt(0) }
            // One more front row is removed and the initial message goes in at index 0, so the 7
            // rows in the example stay 7.
            if (messages.size > 0) {
                removeMessageAt(0)
                addMessage(presenter.getInitialMessage(), isHistory = false, isChatWithTara = true)
            }

            // A trailing bot message, as judged by the provider, is dropped.
            if (presenter.endsWithBotMessage(messages)) {
                removeMessageAt(messages.lastIndex)
            }
        } else if (prefilledQuery.isNotEmpty() && messages.isNotEmpty() && messages.size > 1 && messages[messages.size - presenter.getIndexRange().first].viewHolderFactory is BoundaryItemFactory) {
            // A list of exactly second rows is emptied. Otherwise only the last two rows stay,
            // because lastIndex downTo 2 gives size - 2 removals; 6 rows lose 4.
            if (messages.size == presenter.getIndexRange().second) {
                messages.clear()
            } else {
                val indices = (messages.lastIndex downTo 2).toList()
                indices.forEach { removeMessageAt(0) }
            }
        } else if (!presenter.startsWithBotMessage(messages)) {
            addMessage(presenter.getInitialMessage(), isHistory = false, isChatWithTara = true)
        }
        return getMessages()
    }
}
