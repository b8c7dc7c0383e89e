/*
 * Boxed text field that combines a label, an EditText, a trailing icon and a hint line in a
 * vertical layout. Focus, password visibility, error and validity are kept in fields, and every
 * change to them calls refreshDrawableState. onCreateDrawableState then exposes them as drawable
 * states for the layout's state-list drawables. The hint line also serves as the error line:
 * setting hint clears the error, and the error setter shows the error text or falls back to the
 * hint.
 */
package mtm.lib.ui.inputfield

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import unnamed.InputFieldSupport
import unnamed.UiAttrs
import unnamed.UiIds
import unnamed.UiLayoutIds

class BoxInputField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), InputFieldView {

    private val labelView: TextView
    override val inputView: EditText
    private val iconView: ImageView
    override val hintView: TextView

    private var valid = false

    override var hint: CharSequence? = null
        set(value) {
            field = value
            error = null
        }

    override var error: CharSequence? = null
        set(value) {
            field = value
            hintView.text = value ?: hint
            refreshDrawableState()
        }

    private var focused = false
    private var passwordHidden = true

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(UiLayoutIds.box_input_field, this, true)

        labelView = findViewById(UiIds.label)
        inputView = findViewById(UiIds.input)
        iconView = findViewById(UiIds.icon)
        hintView = findViewById(UiIds.hint)

        InputFieldSupport.applyAttributes(this, context, attrs)

        inputView.setOnFocusChangeListener { v, hasFocus ->
            onFocusChanged(v, hasFocus)
        }

        // The icon toggles masking only for password input types; other fields leave it without a
        // click handler.
        if (InputFieldSupport.isPasswordInputType(inputView.inputType)) {
            iconView.setOnClickListener(::onPasswordToggleClick)
        }
    }

    private fun onFocusChanged(v: View, hasFocus: Boolean) {
        this.focused = hasFocus
        updateLabelVisibility(hasFocus)
        refreshDrawableState()
    }

    private fun onPasswordToggleClick(view: View) {
        setPasswordHidden(!passwordHidden)
    }

    private fun setPasswordHidden(hidden: Boolean) {
        passwordHidden = hidden
        InputFieldSupport.setPasswordHidden(inputView, passwordHidden)
        refreshDrawableState()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // For example, a focused, valid field with no error and the password hidden gives
        // password_hidden, checked and valid. Focus is left out while the field is valid. Slots
        // are reserved in the super call so mergeDrawableStates can append these states.
        val states = listOfNotNull(
            UiAttrs.state_password_hidden.takeIf { passwordHidden },
            android.R.attr.state_checked.takeIf { passwordHidden },
            android.R.attr.state_focused.takeIf { focused && !isValid },
            UiAttrs.state_error.takeIf { error != null },
            UiAttrs.state_valid.takeIf { isValid },
        ).toIntArray()

        val drawableState = super.onCreateDrawableState(extraSpace + states.size)
        return View.mergeDrawableStates(drawableState, states)
    }

    /**
     * The image view holds the real value: the getter reads its drawable, and the backing field is
     * only ever written.
     */
    override var icon: Drawable? = null
        get() = iconView.drawable
        set(value) {
            field = value
            iconView.setImageDrawable(value)
        }

    override var iconVisibility = View.VISIBLE
        get() = iconView.visibility
        set(value) {
            field = value
            iconView.visibility = value
        }

    override var input: CharSequence? = null
        get() = inputView.text
        set(value) {
            field = value
            // Writes only when the text differs, since setText moves the cursor and fires text
            // watchers. The label is then checked again because its visibility depends on whether
            // the text is empty.
            if (inputView.text.toString() != value.toString()) {
                inputView.setText(value)
                updateLabelVisibility(inputView.hasFocus())
            }
        }

    override var label: CharSequence?
        get() = labelView.text
        set(value) {
            labelView.text = value
            updateLabelVisibility(inputView.hasFocus())
        }

    override var maxLines: Int
        get() = readMaxLines()
        set(value) {
            applyMaxLines(value)
        }

    override var maxLength = -1
        set(value) {
            field = value
            if (value > -1) {
                inputView.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(value)))
            }
        }

    override var hintVisibility = View.VISIBLE
        get() = hintView.visibility
        set(value) {
            field = value
            hintView.visibility = value
        }

    fun setError(@StringRes errorId: Int) {
        // A resource id of 0 clears the error instead of loading a string.
        error = if (errorId != 0) context.getString(errorId) else null
    }

    fun setError(error: String?) {
        this.error = error
    }

    fun prepare() {}

    // the label only shows while the field is unfocused and empty
    fun updateLabelVisibility(focused: Boolean) {
        labelView.visibility = if (!focused && inputView.text.isEmpty()) View.VISIBLE else View.GONE
    }

    val isValid get() = valid

    /**
     * Marking validity also clears any error, which puts the hint text back.
     */
    fun setValid(valid: Boolean) {
        this.valid = valid
        error = null
        refreshDrawableState()
    }
}
