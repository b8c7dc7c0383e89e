package unnamed

import mtm.lib.ui.inputfield.BoxInputField

/** Sets a [BoxInputField]'s texts from text resolvers: its label, its description (hint) and its message (error). */
object BoxInputFieldBinder {

    fun setLabel(field: BoxInputField, label: TextResolver?) {
        field.label = label?.label(field.context)
    }

    fun setDescription(field: BoxInputField, description: TextResolver?) {
        field.hint = description?.label(field.context)
    }

    /** A null message clears the field's error, so its hint shows again. */
    fun setMessage(field: BoxInputField, message: TextResolver?) {
        field.error = message?.label(field.context)
    }
}
