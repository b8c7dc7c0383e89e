/*
 * Binds one radio-choice row of a list. The view model holds the row's texts, its checked and
 * enabled flags and its optional styles, and bindItem writes them into a RadioBinding each time
 * the row is bound. bindClickListener wires taps only for unchecked, enabled rows and hands
 * onSelected to the shared listener. Equality covers every constructor field, while isContentSame
 * matches on the message alone. Companion state sets drive the radio icon, each paired with a text
 * appearance style.
 */
package unnamed

import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.databinding.ViewDataBinding

/**
 * A value of -1 in descriptionColor, titleStyle and descriptionStyle, and 0 in the resource-id
 * fields, means unset. Only message, checked, onSelected and isEnabled have no default.
 */
class RadioViewModel(
    val message: TextResolver,
    val checked: Boolean,
    val onSelected: Any,
    val isEnabled: Boolean,
    val description: TextResolver? = null,
    val isInvoicePaymentChoice: Boolean = false,
    val price: TextResolver? = null,
    val isSelected: Boolean = false,
    val descriptionColor: Int = -1,
    @StyleRes val titleStyle: Int = -1,
    @StyleRes val descriptionStyle: Int = -1,
    @StyleRes val radioButtonTextStyle: Int = R.style.RadioTextStyle,
    val subRow: Boolean = false,
    val isLeftAlignedToggle: Boolean = false,
    @ColorRes val dividerColorRes: Int = 0,
    @DimenRes val sizeBasedTextSizeRes: Int = 0,
    @DimenRes val statusTextSizeRes: Int = 0,
) : BindingItem<RadioViewModel, RadioBinding>() {

    /**
     * A row under the names the invoice payment choice gives it: its [text], whether it is
     * [selected], what a tap hands on ([itemClicked]), a [status] line under it and a [caption]
     * beside it; the row is always enabled. The text sizes apply when given.
     */
    constructor(
        text: TextResolver,
        selected: Boolean,
        itemClicked: Any,
        status: TextResolver? = null,
        caption: TextResolver? = null,
        subRow: Boolean = false,
        isLeftAlignedToggle: Boolean = false,
        @ColorRes dividerColorRes: Int = 0,
        @DimenRes sizeBasedTextSizeRes: Int = 0,
        @DimenRes statusTextSizeRes: Int = 0,
    ) : this(
        message = text,
        checked = selected,
        onSelected = itemClicked,
        isEnabled = true,
        description = status,
        price = caption,
        subRow = subRow,
        isLeftAlignedToggle = isLeftAlignedToggle,
        dividerColorRes = dividerColorRes,
        sizeBasedTextSizeRes = sizeBasedTextSizeRes,
        statusTextSizeRes = statusTextSizeRes,
    )

    /**
     * Every instance returns the one companion factory, so all radio rows share its inflation.
     */
    override val viewHolderFactory: ItemFactory<RadioViewModel, RadioBinding>
        get() = FACTORY

    /**
     * The tapped view is ignored. The listener gets the row's onSelected payload, the binding and
     * the bound position.
     */
    private fun dispatchClick(
        listener: (Any, ViewDataBinding, Int) -> Unit,
        item: RadioViewModel,
        binding: RadioBinding,
        position: Int,
        view: View
    ) {
        listener(item.onSelected, binding, position)
    }

    /**
     * Matches any RadioViewModel with an equal message, whatever its checked, enabled or style
     * fields hold.
     */
    override fun isContentSame(other: BindingItem<*, *>): Boolean {
        return other is RadioViewModel && other.message == message
    }

    override fun bindClickListener(
        binding: RadioBinding,
        listener: (Any, ViewDataBinding, Int) -> Unit,
        position: Int
    ) {
        // A checked or disabled row gets a null listener, which also clears any listener an
        // earlier binding left on the same root view.
        if (!checked && isEnabled) {
            binding.root.setOnClickListener { dispatchClick(listener, this, binding, position, it) }
        } else {
            binding.root.setOnClickListener(null)
        }
    }

    override fun bindItem(binding: RadioBinding, position: Int): RadioBinding {
        // Disabled wins over checked, so a disabled checked row still takes disabledColors. Only
        // the pair's state set (first) is used below, for the icon.
        val colors = when {
            !isEnabled -> disabledColors
            checked -> checkedEnabledColors
            else -> uncheckedEnabledColors
        }

        // A null description clears the old text and hides the view, so an earlier binding's
        // description never shows through.
        description?.let {
            binding.descriptionView.text = it.label(binding.context)
            binding.descriptionView.visibility = View.VISIBLE
        } ?: run {
            binding.descriptionView.text = null
            binding.descriptionView.visibility = View.GONE
        }

        // Invoice payment choices hide the radio icon and show selection through the container
        // background instead.
        if (isInvoicePaymentChoice) {
            binding.radioIcon.visibility = View.GONE
            if (checked) {
                binding.paymentPlanContainer.setBackgroundResource(R.drawable.payment_plan_date_selected)
            } else {
                binding.paymentPlanContainer.setBackgroundResource(R.drawable.payment_plan_date_unselected)
            }

            // Sets raw pixel padding, and only on this branch.
            binding.paymentPlanContainer.setPadding(24, 24, 8, 24)
        } else {
            binding.radioIcon.visibility = View.VISIBLE
        }
        // Without a price only the container is hidden; priceView keeps whatever text it had.
        price?.let {
            binding.priceView.text = it.label(binding.context)
            binding.priceContainer.visibility = View.VISIBLE
        } ?: run {
            binding.priceContainer.visibility = View.GONE
        }

        binding.messageView.text = message.label(binding.context)

        // Title style order: a row that is both selected and checked uses radioButtonTextStyle. A
        // row with titleStyle -1 falls back to the unchecked-enabled style whatever its checked
        // state. Any other row uses titleStyle. Both explicit branches set the colour after the
        // appearance, so the style's own colour does not replace it.
        if (isSelected && checked) {
            TextViewCompat.setTextAppearance(binding.messageView, radioButtonTextStyle)
            binding.messageView.setTextColor(ContextCompat.getColor(binding.context, R.color.backgroundCardPrimary))
        } else if (titleStyle == -1) {
            TextViewCompat.setTextAppearance(binding.messageView, uncheckedEnabledColors.second)
        } else {
            TextViewCompat.setTextAppearance(binding.messageView, titleStyle)
            binding.messageView.setTextColor(ContextCompat.getColor(binding.context, R.color.backgroundCardPrimary))
        }

        // A value of -1 leaves the description's current appearance untouched.
        if (descriptionStyle != -1) {
            TextViewCompat.setTextAppearance(binding.descriptionView, descriptionStyle)
        }

        // descriptionColor is passed to getColor as a colour resource id, with -1 meaning none.
        // Because it runs after the appearances above, it overrides both title and description
        // colours; for example, a selected checked row first gets backgroundCardPrimary and then
        // this colour.
        if(descriptionColor != -1)
        {
            binding.messageView.setTextColor(ContextCompat.getColor(binding.context, descriptionColor))
            binding.descriptionView.setTextColor(ContextCompat.getColor(binding.context, descriptionColor))
        }

        // getDimension returns pixels, hence COMPLEX_UNIT_PX. A value of 0 keeps the style's size,
        // and running after setTextAppearance lets these sizes win.
        if (sizeBasedTextSizeRes != 0) {
            binding.messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.context.resources.getDimension(sizeBasedTextSizeRes))
        }
        if (statusTextSizeRes != 0) {
            binding.descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.context.resources.getDimension(statusTextSizeRes))
        }

        // With merge false, the chosen set replaces the icon's drawable state; for example, a
        // checked enabled row gets state_checked plus state_enabled.
        binding.radioIcon.setImageState(colors.first, false)

        return binding
    }

    /**
     * Compares all seventeen constructor fields, so rows that differ only in a style, colour or
     * size are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RadioViewModel) return false

        if (message != other.message) return false
        if (checked != other.checked) return false
        if (onSelected != other.onSelected) return false
        if (isEnabled != other.isEnabled) return false
        if (description != other.description) return false
        if (isInvoicePaymentChoice != other.isInvoicePaymentChoice) return false
        if (price != other.price) return false
        if (isSelected != other.isSelected) return false
        if (descriptionColor != other.descriptionColor) return false
        if (titleStyle != other.titleStyle) return false
        if (descriptionStyle != other.descriptionStyle) return false
        if (subRow != other.subRow || isLeftAlignedToggle != other.isLeftAlignedToggle) return false
        if (dividerColorRes != other.dividerColorRes) return false
        if (sizeBasedTextSizeRes != other.sizeBasedTextSizeRes || statusTextSizeRes != other.statusTextSizeRes) return false
        return radioButtonTextStyle == other.radioButtonTextStyle
    }

    /**
     * Hashes twelve fields and leaves out subRow, isLeftAlignedToggle, dividerColorRes and both
     * text sizes. Equal rows still hash equally, since the skipped fields only narrow equality.
     */
    override fun hashCode(): Int {
        var result = message.hashCode()
        result = 31 * result + (if (checked) 1 else 0)
        result = 31 * result + onSelected.hashCode()
        result = 31 * result + (if (isEnabled) 1 else 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (if (isInvoicePaymentChoice) 1 else 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (if (isSelected) 1 else 0)
        result = 31 * result + descriptionColor.hashCode()
        result = 31 * result + titleStyle.hashCode()
        result = 31 * result + descriptionStyle.hashCode()
        result = 31 * result + radioButtonTextStyle.hashCode()
        return result
    }

    /**
     * Prints the same twelve fields that hashCode uses.
     */
    override fun toString(): String {
        return "RadioViewModel(message=$message, checked=$checked, onSelected=$onSelected, isEnabled=$isEnabled, description=$description, isInvoicePaymentChoice=$isInvoicePaymentChoice, price=$price, isSelected=$isSelected, descriptionColor=$descriptionColor, titleStyle=$titleStyle, descriptionStyle=$descriptionStyle, radioButtonTextStyle=$radioButtonTextStyle)"
    }

    companion object {
        /** One factory for every radio row, so they share one view type. */
        private val FACTORY = ItemFactory<RadioViewModel, RadioBinding>(RadioBinding::inflate)

        /** The text colours of a row: enabled, checked (on the primary colour) and disabled. */
        private data class TextStyle(
            @param:ColorRes val enabledColor: Int,
            @param:ColorRes val checkedColor: Int,
            @param:ColorRes val disabledColor: Int,
        )

        private val TITLE_TEXT_STYLE = TextStyle(
            R.color.titleTextPrimary,
            R.color.textOnPrimary,
            R.color.titleTextSecondary
        )
        private val DESCRIPTION_TEXT_STYLE = TextStyle(
            R.color.descriptionTextPrimary,
            R.color.textOnPrimary,
            R.color.descriptionTextSecondary
        )
        /**
         * State sets follow Android's convention: a negated attribute id requires that state to be
         * absent.
         */
        val CHECKED_ENABLED_STATES = intArrayOf(
            android.R.attr.state_checked, android.R.attr.state_enabled
        )
        val CHECKED_DISABLED_STATES = intArrayOf(
            android.R.attr.state_checked, -android.R.attr.state_enabled
        )
        val DISABLED_STATES = intArrayOf(-android.R.attr.state_enabled)
        val UNCHECKED_ENABLED_STATES = intArrayOf(
            -android.R.attr.state_checked, android.R.attr.state_enabled
        )
        /**
         * Each pair holds an icon state set (first) and a text appearance style (second).
         */
        val checkedEnabledColors = (CHECKED_ENABLED_STATES to R.style.RadioTextStyleChecked)
        val checkedDisabledColors = (CHECKED_DISABLED_STATES to R.style.RadioTextStyleDisabled)
        val disabledColors = (DISABLED_STATES to R.style.RadioTextStyleDisabled)
        val uncheckedEnabledColors = (UNCHECKED_ENABLED_STATES to R.style.RadioTextStyle2)

        /** The radio icon's states of a row by whether it is selected and whether it is the current product. */
        fun selected(): IntArray = CHECKED_ENABLED_STATES

        fun unselected(): IntArray = UNCHECKED_ENABLED_STATES

        /**
         * The current variants return the same arrays as selected() and unselected(), so being
         * current does not change the icon state.
         */
        fun selectedCurrent(): IntArray = CHECKED_ENABLED_STATES

        fun unselectedCurrent(): IntArray = UNCHECKED_ENABLED_STATES
    }
}
