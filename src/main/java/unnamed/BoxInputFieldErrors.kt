package unnamed

import mtm.lib.ui.inputfield.BoxInputField

/** Shows the resolved text as the field's error; null clears it. */
fun BoxInputField.setError(error: TextResolver?) = setError(error?.resolve(context)?.toString())
