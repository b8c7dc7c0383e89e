package unnamed

import nl.elmeno.tmobile.my.chatbot.model.UserType

/**
 * What the chat screen shows: the message rows, whether the history and the input are available,
 * and who the user talks to.
 */
data class ChatUiState(
    val messages: List<BindingItem<*, *>> = emptyList(),
    val historyLoaded: Boolean = false,
    val inputEnabled: Boolean = true,
    val showLastSession: Boolean = false,
    val showErrorView: Boolean = false,
    val isHistory: Boolean = false,
    val userType: UserType = UserType.NONE
) {
    /** The chat could not be shown: the screen resets and sets up no input. */
    val isClosed: Boolean get() = showErrorView

    /** The session has ended, so the user may start a new chat. */
    val canStartChat: Boolean get() = userType == UserType.INACTIVE

    /** The Compose input shows while the input is enabled. */
    val showInputCompose: Boolean get() = inputEnabled
}
