/*
 * Calls onFocusChanged only when the delivered focus state differs from the one last stored in
 * focusState.
 */
package unnamed

import androidx.compose.ui.e

class FocusChangeNode(
    var onFocusChanged: (lm2) -> Unit
) : e.c(), ul2 {

    private var focusState: lm2? = null

    override fun D(focusState: lm2) {
        if (this.focusState != focusState) {
            this.focusState = focusState
            onFocusChanged.invoke(focusState)
        }
    }
}
