/*
 * A radio button that switches between two text appearances as it is checked and unchecked. The
 * constructor reads both appearances from XML attributes, and the checked one defaults to the
 * normal one. setChecked then applies the matching appearance on every state change, and each
 * setter applies its value at once only if the current state uses it.
 */
package nl.elmeno.tmobile.my.view.button

import android.content.Context
import android.util.AttributeSet
import unnamed.AttributeIdTable
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.widget.TextViewCompat

class RadioButtonWithTextAppearance
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.radioButtonStyle
) : AppCompatRadioButton(context, attrs, defStyleAttr) {
    private var checkedTextAppearance: Int = 0
    private var normalTextAppearance: Int = 0

    init {
        val attributes = context.obtainStyledAttributes(attrs, AttributeIdTable.RadioButtonWithTextAppearance)
        // Normal is set first so that the fallback below can read it.
        setNormalTextAppearance(attributes.getResourceId(AttributeIdTable.RadioButtonWithTextAppearance_normalTextAppearance, 0))
        val checkedResourceId = attributes.getResourceId(AttributeIdTable.RadioButtonWithTextAppearance_checkedTextAppearance, 0)
        // Falls back to the normal appearance when no checked appearance is set
        setCheckedTextAppearance(if (checkedResourceId == 0) normalTextAppearance else checkedResourceId)
        attributes.recycle()
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        TextViewCompat.setTextAppearance(this, if (checked) checkedTextAppearance else normalTextAppearance)
    }

    fun setCheckedTextAppearance(checkedTextAppearance: Int) {
        this.checkedTextAppearance = checkedTextAppearance
        // Only the state now shown is restyled, so a new appearance for the other state takes
        // effect at the next setChecked.
        if (isChecked) {
            TextViewCompat.setTextAppearance(this, checkedTextAppearance)
        }
    }

    fun setNormalTextAppearance(normalTextAppearance: Int) {
        this.normalTextAppearance = normalTextAppearance
        if (!isChecked) {
            TextViewCompat.setTextAppearance(this, normalTextAppearance)
        }
    }

    fun getCheckedTextAppearance(): Int = checkedTextAppearance

    fun getNormalTextAppearance(): Int = normalTextAppearance
}
