package unnamed

import android.text.TextWatcher

/**
 * A text watcher that reacts only after a change; a field that takes no input (isEditable false)
 * has what was typed cleared again.
 */
abstract class InputTextWatcher : TextWatcher {
    open fun isEditable(): Boolean = true

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
