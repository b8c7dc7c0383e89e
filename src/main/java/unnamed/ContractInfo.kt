/*
 * Describes one list row drawn entirely in Compose. bindItem builds a Row with two equally
 * weighted columns, each at least the minimum item height, and fills them from the item's three
 * fields. text and contractData are resolved against binding.context when the content composes.
 * listPosition both picks the value's text style and is handed to ColumnViewModel.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Equality and hashCode come from all three fields, whereas isContentSame compares only the type.
 */
data class ContractInfo(
    val text: StringResource,
    val contractData: TextResolver,
    val listPosition: ListPosition
) :
    BaseItem<ContractInfo, ItemDataTileBinding>(){

    /**
     * Rebuilds the Compose content of binding.composeView from this item's fields every time it is bound,
     * then returns the same binding.
     */
    override fun bindItem(binding: ItemDataTileBinding, position: Int): ItemDataTileBinding {
        binding.composeView.let {
            // setContent replaces whatever the recycled ComposeView showed before, so rebinding a
            // binding to another item leaves no stale row.
            it.setContent {
                AppTheme {
                    ColumnViewModel(
                        modifier = Modifier,
                        content = {
                            Row(
                                modifier = Modifier
                                    .defaultMinSize(minHeight = Dimens.minItemHeight)
                                    .fillMaxWidth()
                                    .padding(
                                        top = Dimens.verticalPadding,
                                        bottom = Dimens.verticalPadding,
                                        start = Dimens.horizontalPadding,
                                        end = Dimens.horizontalPadding
                                    ),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Left column: the contract label
                                Column(
                                    modifier = Modifier
                                        .fillMaxHeight()
                                        .weight(1f)
                                        .padding(end = Dimens.columnSpacing)
                                ) {
                                    // A null result from resolve becomes an empty string, so the
                                    // row still renders with a blank label.
                                    Text(
                                        text = text.resolve(binding.context)?.toString() ?: "",
                                        style = MaterialTheme.typography.bodyMedium.copy(
                                            color = MaterialTheme.colorScheme.onSurface
                                        )
                                    )
                                }
                                // Right column: the contract value, styled by list position
                                Column(
                                    modifier = Modifier
                                        .fillMaxHeight()
                                        .weight(1f)
                                        .padding(end = Dimens.columnSpacing),
                                    horizontalAlignment = Alignment.End
                                ) {
                                    // Uses the same null-to-empty fallback as the label.
                                    val contractText = contractData.resolve(binding.context)?.toString() ?: ""
                                    // Only ListPosition.Top gets the accent style in onSurface.
                                    // Every other position, such as a row below the top, uses
                                    // bodyMedium in onSurfaceVariant.
                                    val style = if (listPosition == ListPosition.Top) {
                                        accentTextStyle().copy(color = MaterialTheme.colorScheme.onSurface)
                                    } else {
                                        MaterialTheme.typography.bodyMedium.copy(
                                            color = MaterialTheme.colorScheme.onSurfaceVariant
                                        )
                                    }
                                    Text(text = contractText, style = style)
                                }
                            }
                        },
                        listPosition = listPosition
                    )
                }
            }
        }
        // Returns the same binding instance it was given, now holding the new content.
        return binding
    }

    /**
     * Any ContractInfo counts as the same content as any other, even with different text or
     * position. Only items of another class return false.
     */
    override fun isContentSame(other: BaseItem<*, *>): Boolean = other is ContractInfo
    /**
     * Rows for this item come from DataTileViewType.
     */
    override val viewHolderFactory get() = DataTileViewType
}
