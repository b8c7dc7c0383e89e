/*
 * Describes a limited-amount list row and draws it with Compose: the amount, a title, a validity
 * subtitle and optional extra info text, placed according to listPosition. The row counts as
 * active only when it is active for both zone and time. That combined flag picks the style, while
 * the disabled look follows the zone flag alone.
 */
package unnamed

import androidx.compose.ui.Modifier
import java.util.Date

internal data class LimitedRow(
    val amount: TextResolver,
    val name: TextResolver,
    val timeValidity: TextResolver,
    val isActiveForZone: Boolean = true,
    val isActiveForTime: Boolean = true,
    val progressColorRes: Int,
    val percentage: Int,
    val endDate: Date?,
    val info: TextResolver? = null,
    val isFlexCap: Boolean = false,
    val listPosition: ListPosition
) : BindingItem<LimitedRow, ItemBinding>() {

    /**
     * Computed once at construction. For example, active for the zone but not for the time gives
     * false.
     */
    val isActive = isActiveForZone && isActiveForTime

    override fun bindItem(binding: ItemBinding, position: Int): ItemBinding {
        // Resolved outside the composable, once per bind, from the combined flag.
        val complianceStyle = LimitedRowStyles.of(isActive)
        binding.composeView.setContent {
            AppTheme {
                ColumnViewModel(
                    modifier = Modifier,
                    content = {
                        LimitedRowContent(
                            amount = amount,
                            title = name,
                            subtitle = timeValidity,
                            isDisabled = !isActiveForZone,
                            further = info,
                            style = complianceStyle
                        )
                    },
                    listPosition = listPosition
                )
            }
        }
        return binding
    }

    /**
     * Read once when the row is created, rather than on every access.
     */
    override val viewHolderFactory: BindingViewHolderFactory<LimitedRow, ItemBinding> = LimitedRowItems.factory
}
