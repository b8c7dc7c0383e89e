/*
 * A list item that shows an expand or collapse button, drawn with Compose inside a data-binding
 * layout. bindItem leaves the binding untouched, and the whole button is built in
 * bindClickListener, which also wires the click to the caller's listener. equals and hashCode
 * compare text, icon and state, while isContentSame treats every pair of expand items as matching.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.databinding.ViewDataBinding

class ContractExpandItem(
    val buttonText: StringResource,
    @DrawableRes private val icon: Int,
    val showAllItems: Boolean
) : BindingItem<ContractExpandItem, ItemContractExpandButtonBinding>() {

    /**
     * The shared ProductDelegate object is also what viewHolderFactory returns.
     */
    private val delegate = ProductDelegate

    /**
     * Returns the binding unchanged, because the button's content is only set in
     * bindClickListener.
     */
    override fun bindItem(
        binding: ItemContractExpandButtonBinding,
        position: Int
    ): ItemContractExpandButtonBinding = binding

    override val viewHolderFactory get() = delegate

    /**
     * Any two expand items count as the same content whatever their text, icon or state, unlike
     * equals below, which compares all three fields.
     */
    override fun isContentSame(other: BindingItem<*, *>): Boolean = other is ContractExpandItem

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContractExpandItem) return false

        if (buttonText != other.buttonText) return false
        if (icon != other.icon) return false
        if (showAllItems != other.showAllItems) return false

        return true
    }

    /**
     * Combines the same three fields that equals compares, so equal items hash alike.
     */
    override fun hashCode(): Int {
        var result = buttonText.hashCode()
        result = 31 * result + icon
        result = 31 * result + if (showAllItems) 1 else 0
        return result
    }

    override fun toString(): String {
        return "ContractExpand(buttonText=$buttonText, icon=$icon, showAllItems=$showAllItems)"
    }

    override fun bindClickListener(
        binding: ItemContractExpandButtonBinding,
        listener: Function3<Any, ViewDataBinding, Int, Unit>,
        position: Int
    ) {
        // Each call replaces the ComposeView's content with a newly built button that captures
        // this item's current values.
        binding.composeView.setContent {
            ExpandButtonBlock {
                Row(
                    modifier = Modifier.padding(top = Dimens.expandButtonTopPadding).fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Falls back to an empty label when the resource resolves to null.
                    val text = buttonText.resolve(binding.context)?.toString() ?: ""
                    val textStyle = buttonTextStyle()
                    val textColor = LocalAppColors.current.accent
                    // The expand arrow always uses the same drawable; it is rotated when all items are shown.
                    val iconRes = R.drawable.ic_expand_arrow
                    // A 180-degree turn flips the same arrow once the list is expanded.
                    val iconRotation = if (showAllItems) 180f else 0f
                    val iconModifier = Modifier.size(Dimens.expandIconSize).defaultMinSize(minWidth = Dimens.expandIconBound)
                    // The click passes the current showAllItems value (not its inverse), the
                    // binding and the position, so the listener decides the next state.
                    ExpandMenuButton(
                        ExpandButtonConfig(
                            text = text,
                            iconRes = iconRes,
                            iconRotation = iconRotation,
                            textStyle = textStyle,
                            showIcon = true,
                            iconModifier = iconModifier,
                            enabled = true,
                            textColor = textColor
                        ),
                        onCLick = {
                            listener.invoke(showAllItems, binding, position)
                        },
                    )
                }
            }
        }
    }
}
