/*
 * Shared contract for input field views: text, label, hint, error, icon and limits as properties,
 * plus the EditText and hint TextView, which the max-lines helpers below use directly.
 */
package mtm.lib.ui.inputfield

import android.graphics.drawable.Drawable
import android.widget.EditText
import android.widget.TextView

interface InputFieldView {
    var icon: Drawable?
    var iconVisibility: Int
    var input: CharSequence?
    var label: CharSequence?
    var maxLength: Int
    var maxLines: Int
    var hint: CharSequence?
    var hintVisibility: Int
    var error: CharSequence?

    val inputView: EditText

    val hintView: TextView
}

internal fun InputFieldView.readMaxLines(): Int = inputView.maxLines

/**
 * Values of 0 or less are ignored; a value of 1 also turns on single-line mode.
 */
internal fun InputFieldView.applyMaxLines(maxLines: Int) {
    if (maxLines > 0) {
        inputView.setSingleLine(maxLines == 1)
        inputView.setMaxLines(maxLines)
    }
}
