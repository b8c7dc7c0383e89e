/*
 * Describes one installment line for a list adapter and draws it with Compose inside the binding's
 * ComposeView. The adapter gets its holders from InstallmentRowFactory, compares rows through
 * isContentSame, which defers to the value equality below, and calls bindItem to redraw. A total
 * row is drawn by PaidInstallment with the action, and any other row by UnpaidInstallment with the
 * paid flag.
 */
package unnamed

import androidx.compose.ui.Modifier

class InstallmentRow(
    val title: TextResolver,
    val amount: TextResolver,
    val subtitle: TextResolver? = null,
    val showSeparator: Boolean = false,
    val isPaid: Boolean = false,
    val listPosition: ListPosition = ListPosition.Center,
    val isTotalRow: Boolean = false,
    val action: Producer<Unit>?
) : BindingItem<InstallmentRow, ItemBinding>() {

    override val viewHolderFactory: ItemFactory<InstallmentRow, ItemBinding> get() {
        return InstallmentRowFactory
    }

    /**
     * Every field is compared through equals, so rows that differ in amount, paid state or action
     * are rebound.
     */
    override fun isContentSame(other: BindingItem<*, *>): Boolean {
        return other is InstallmentRow && other == this
    }

    /**
     * Each call replaces the view's whole content, so a recycled binding shows only this row's
     * values; the same binding is returned.
     */
    override fun bindItem(binding: ItemBinding, position: Int): ItemBinding {
        val composeView = binding.composeView
        composeView.setContent {
            AppTheme {
                ColumnViewModel(
                    modifier = Modifier,
                    listPosition = listPosition,
                    content = {
                        if (isTotalRow) {
                            // Total rows get the action but not isPaid.
                            PaidInstallment(title, subtitle, amount, action)
                        } else {
                            // Other rows pass isPaid but not action.
                            UnpaidInstallment(title, isPaid, subtitle, amount)
                        }
                    }
                )
            }
        }
        return binding
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InstallmentRow) return false

        if (title != other.title) return false
        if (amount != other.amount) return false
        if (subtitle != other.subtitle) return false
        if (showSeparator != other.showSeparator) return false
        if (isPaid != other.isPaid) return false
        if (listPosition != other.listPosition) return false
        if (isTotalRow != other.isTotalRow) return false
        if (action != other.action) return false

        return true
    }

    /**
     * Folds the same eight fields as equals, in order, multiplying by 31 at each step; a null
     * subtitle or action adds 0, and booleans add 1 or 0. Flipping only isTotalRow to true raises
     * the result by 31, since only action is folded in after it.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (if (showSeparator) 1 else 0)
        result = 31 * result + (if (isPaid) 1 else 0)
        result = 31 * result + listPosition.hashCode()
        result = 31 * result + (if (isTotalRow) 1 else 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InstallmentRow(title=$title, amount=$amount, subtitle=$subtitle, showSeparator=$showSeparator, isPaid=$isPaid, listPosition=$listPosition, isTotalRow=$isTotalRow, action=$action)"
    }
}
