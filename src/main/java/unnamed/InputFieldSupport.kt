/*
 * Reads a BoxInputField's styled XML attributes into an input field and switches the masking of
 * its password. applyAttributes reads the attributes and sets the input type. When that type is a
 * password variant, it calls setPasswordHidden so the text starts masked. isPasswordInputType
 * makes that choice from the class and variation bits alone.
 */
package unnamed

import android.content.Context
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.widget.EditText
import mtm.lib.ui.inputfield.InputFieldView
import nl.elmeno.tmobile.my.R

/**
 * What the UI kit's input fields share: their layout attributes, and showing or hiding a password.
 */
object InputFieldSupport {

    /** Applies the field's layout attributes: label, hint, text, icon, input type and limits. */
    fun applyAttributes(field: InputFieldView, context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.BoxInputField)
        try {
            field.label = a.getText(R.styleable.BoxInputField_fieldLabel)
            field.hint = a.getText(R.styleable.BoxInputField_android_hint)
            // Text and icon are set only when the attribute is present, so an absent one keeps the
            // field's current value.
            a.getText(R.styleable.BoxInputField_android_text)?.let { field.input = it }
            a.getDrawable(R.styleable.BoxInputField_icon)?.let { field.icon = it }
            // When the attribute is absent, the field's current input type is the default, so the
            // password check below sees whatever type the view already had.
            field.inputView.inputType = a.getInt(R.styleable.BoxInputField_android_inputType, field.inputView.inputType)
            if (isPasswordInputType(field.inputView.inputType)) {
                setPasswordHidden(field.inputView, true)
            }
            // maxLines changes only when the layout gives it. maxLength is always assigned, -1
            // when absent.
            if (a.hasValue(R.styleable.BoxInputField_android_maxLines)) {
                field.maxLines = a.getInt(R.styleable.BoxInputField_android_maxLines, 1)
            }
            field.maxLength = a.getInt(R.styleable.BoxInputField_android_maxLength, -1)
        } finally {
            a.recycle()
        }
    }

    fun isPasswordInputType(inputType: Int): Boolean {
        // Masking drops the flag bits and keeps class and variation. For example, TYPE_CLASS_TEXT
        // | TYPE_TEXT_VARIATION_PASSWORD | TYPE_TEXT_FLAG_NO_SUGGESTIONS still equals the first
        // case below.
        val variation = inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)
        return variation == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD) ||
            variation == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) ||
            variation == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) ||
            variation == (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
    }

    /** Hides or shows the password, keeping the cursor where it was. */
    fun setPasswordHidden(inputView: EditText, hidden: Boolean) {
        // Swapping the transformation method can move the cursor, so the selection end is saved
        // first. A value of -1 (no selection) is not restored.
        val selection = inputView.selectionEnd
        inputView.transformationMethod = if (hidden) PasswordTransformationMethod.getInstance() else null
        if (selection >= 0) {
            inputView.setSelection(selection)
        }
    }
}
