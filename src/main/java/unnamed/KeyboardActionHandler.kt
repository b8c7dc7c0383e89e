/*
 * Routes an IME action from the keyboard either to a user callback in keyboardActions or to
 * built-in handling. Next and Previous move focus, and Default runs defaultKeyboardAction.
 */
package unnamed

import androidx.compose.ui.focus.FocusDirection

class KeyboardActionHandler {
    /**
     * Both lateinit fields must be set before any action arrives, or access throws.
     */
    lateinit var keyboardActions: KeyboardActions
    lateinit var focusManager: FocusManager
    var defaultKeyboardAction: DefaultKeyboardAction? = null

    /**
     * Fallback path: only Next, Previous and Default do anything here.
     */
    fun onKeyboardAction(imeAction: ImeAction) {
        when {
            imeAction == ImeAction.Next -> {
                focusManager.moveFocus(FocusDirection.Next)
            }
            imeAction == ImeAction.Previous -> {
                focusManager.moveFocus(FocusDirection.Previous)
            }
            imeAction == ImeAction.Default -> {
                defaultKeyboardAction?.perform()
            }
            imeAction == ImeAction.Go -> {}
            imeAction == ImeAction.Search -> {}
            imeAction == ImeAction.Send -> {}
            imeAction == ImeAction.None -> {}
            imeAction == ImeAction.Done -> {}
        }
    }

    /**
     * Picks the callback matching the action and invokes it with this handler. When no callback is
     * chosen, as for None or Done, it falls back to onKeyboardAction.
     */
    fun executeImeAction(imeAction: ImeAction) {
        when {
            imeAction == ImeAction.Default -> {
                keyboardActions.onDefault
            }
            imeAction == ImeAction.Go -> {
                keyboardActions.onGo
            }
            imeAction == ImeAction.Next -> {
                keyboardActions.onNext
            }
            imeAction == ImeAction.Previous -> {
                keyboardActions.onPrevious
            }
            imeAction == ImeAction.Search -> {
                keyboardActions.onSearch
            }
            imeAction == ImeAction.Send -> {
                keyboardActions.onSend
            }
            imeAction == ImeAction.None -> {
                null
            }
            imeAction == ImeAction.Done -> {
                null
            }
            else -> {
                // Any other action throws IllegalStateException.
                error("invalid ImeAction")
            }
        }?.invoke(this)
            ?: run {
                onKeyboardAction(imeAction)
            }
    }
}
