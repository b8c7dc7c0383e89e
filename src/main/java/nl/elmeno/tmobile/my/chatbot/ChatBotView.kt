/*
 * Declares the view side of the chatbot screen together with shared helpers that implementations
 * delegate to. Scrolling posts to the main looper and then smooth-scrolls the message list to its
 * last item. Input styling sends the keyboard, text and pending-reply flags through
 * InputState.resolve, then pushes the chosen state's cursor flag and drawable state list onto the
 * input views.
 */
package nl.elmeno.tmobile.my.chatbot

import android.os.Handler
import android.os.Looper

import mtm.feature.swipe_refresh.RefreshLayout

import nl.elmeno.tmobile.my.activity.MainActivity

import unnamed.ChatBotBinding

interface ChatBotView {

    fun applyRefreshColors(holder: RefreshLayout)

    fun openLink(activity: MainActivity?, url: String, isExternal: Boolean, isNewTab: Boolean)

    fun onBind(binding: ChatBotBinding)

    fun scrollToBottom(binding: ChatBotBinding)

    fun updateInputState(binding: ChatBotBinding, state: InputState)



    object ChatBotViewUtils {

        fun scrollToBottomDelayed(view: ChatBotView, binding: ChatBotBinding) {
            val handler = Handler(Looper.getMainLooper())
            // Runs after 100 ms on the main thread, which gives the list time to lay out newly
            // added items before it scrolls.
            handler.postDelayed({
                scrollToLastItem(binding)
            }, 100)
        }

        fun scrollToLastItem(b: ChatBotBinding) {
            // Scrolling is skipped when there is no adapter. With zero items the target position
            // is -1, and any IllegalArgumentException thrown by the scroll is swallowed.
            b.messagesRecyclerView.adapter?.let {
                try {
                    b.messagesRecyclerView.smoothScrollToPosition(it.itemCount - 1)
                } catch (e: java.lang.IllegalArgumentException) {
                    // ignored
                }
            }
        }

        fun applyInputState(view: ChatBotView, b: ChatBotBinding, state: InputState) {
            b.messageInput.isCursorVisible = state.isCursorVisible
            // The send button image and the container background take the same state list, so both
            // drawables switch together.
            b.sendButton.setImageState(state.stateList, false)
            b.inputsContainer.background.setState(state.stateList)
        }

    }


    /**
     * Each constant pairs cursor visibility with Android drawable states. A negated attribute id
     * means that state must be absent when a state list drawable picks its item.
     */
    enum class InputState(val isCursorVisible: Boolean, val stateList: IntArray) {
        ReadyToSend(true, intArrayOf(
            android.R.attr.state_active, android.R.attr.state_enabled)),
        WaitingForBotResponse(true, intArrayOf(
            android.R.attr.state_active, -android.R.attr.state_enabled)),
        EmptyKeyboardUp(true, intArrayOf(
            android.R.attr.state_focused)),
        EmptyKeyboardDown(false, intArrayOf(
            -android.R.attr.state_focused,
            -android.R.attr.state_active,
            -android.R.attr.state_enabled)),;



        companion object InputStateFactory {

            fun resolve(isKeyboardUp: Boolean, hasText: Boolean, isWaitingForResponse: Boolean) : InputState {
                // Order sets priority: text wins over keyboard position, and waiting counts only
                // when there is text. For example, keyboard up with no text while waiting gives
                // EmptyKeyboardUp.
                return when {
                    hasText && isWaitingForResponse -> WaitingForBotResponse
                    hasText -> ReadyToSend
                    isKeyboardUp -> EmptyKeyboardUp
                    else -> EmptyKeyboardDown
                }
            }
        }
    }
}
