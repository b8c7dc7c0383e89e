package unnamed

import mtm.lib.ui.inputfield.BoxInputField

/** Shows the text as the field's error in the field's context; null clears the error. */
fun BoxInputField.showError(text: TextResolver?) {
    error = text?.label(context)
}
