/*
 * Models one invoice row for a BaseItem-driven list: bindItem renders it with Compose into the
 * binding's ComposeView, resolving the title, subtitle, optional notification and optional price
 * against the binding's context. The second value of expandableState decides whether the price
 * shows and how the arrow turns, and listPosition is passed on to ColumnViewModel. equals and
 * hashCode cover all seven constructor properties, while isContentSame checks only the type, and
 * viewHolderFactory points the list at InvoiceExpandableItemFactory.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * A list row drawn with Compose inside a ComposeView. When expandableState.second is true the row
 * is expanded, the price is hidden and the arrow turns to 270 degrees.
 */
class InvoiceExpandableItem(
    val title: TextResolver,
    val subtitle: TextResolver,
    val price: TextResolver?,
    val notifications: TextResolver?,
    val listPosition: ListPosition,
    val expandableState: BundlePair<Boolean, Boolean>,
    val number: String
) : BaseItem<InvoiceExpandableItem, ItemInvoiceExpandableBinding>() {

    /**
     * Each bind replaces the ComposeView's whole content, so a recycled view shows only this item;
     * the TextResolvers are resolved against binding.context inside the composition, not once up
     * front.
     */
    override fun bindItem(binding: ItemInvoiceExpandableBinding, position: Int): ItemInvoiceExpandableBinding {
        binding.composeView.setContent {
            AppTheme {
                ColumnViewModel(
                    modifier = Modifier,
                    content = {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = Dimens.horizontalPadding,
                                    top = Dimens.verticalPadding,
                                    end = Dimens.horizontalPadding,
                                    bottom = Dimens.verticalPadding
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // weight(1f) gives the text column all the width left after the price
                            // and arrow are measured, so a long title wraps instead of pushing the
                            // arrow off the row.
                            Column(modifier = Modifier.weight(1f)) {
                                Text(
                                    text = title.label(binding.context).toString(),
                                    modifier = Modifier.padding(end = Dimens.endPadding),
                                    style = MaterialTheme.typography.bodyMedium
                                        .copy(color = MaterialTheme.colorScheme.onBackground)
                                )
                                Text(
                                    text = subtitle.label(binding.context).toString(),
                                    modifier = Modifier.padding(top = Dimens.topPadding, end = Dimens.endPadding),
                                    style = MaterialTheme.typography.bodySmall
                                        .copy(color = MaterialTheme.colorScheme.onBackground)
                                )
                                // The notification line is composed only when notifications is
                                // non-null, and takes its color from LocalAppColors rather than
                                // the scheme's onBackground.
                                notifications?.let { notification ->
                                    Text(
                                        text = notification.label(binding.context).toString(),
                                        modifier = Modifier.padding(top = Dimens.topPadding, end = Dimens.endPadding),
                                        style = MaterialTheme.typography.bodyMedium
                                            .copy(color = LocalAppColors.current.notification)
                                    )
                                }
                            }

                            // The price is shown only while the item is collapsed
                            if (!expandableState.second) {
                                // A null price still composes an empty Text, which keeps its end
                                // padding in the row.
                                Text(
                                    text = price?.label(binding.context)?.toString() ?: "",
                                    modifier = Modifier.padding(end = Dimens.endPadding),
                                    style = priceTextStyle().copy(color = MaterialTheme.colorScheme.onBackground)
                                )
                            }

                            // arrow icon
                            val arrowModifier = Modifier
                                .size(Dimens.iconSize, Dimens.iconSize)
                                .rotate(if (expandableState.second) 270f else 90f)
                            // One drop-down drawable serves both states: it is turned 90 degrees
                            // while collapsed and 270 while expanded, half a turn apart.
                            val arrowIcon = painterResource(R.drawable.ic_drop_down)
                            // "drop_down" is passed as a literal content description, not a
                            // localized string resource.
                            Image(arrowIcon, "drop_down", arrowModifier)
                        }
                    },
                    listPosition = listPosition
                )
            }
        }

        return binding
    }

    /**
     * Two items are equal only when all seven properties match, so a change in expandableState
     * alone makes them unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvoiceExpandableItem) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (price != other.price) return false
        if (notifications != other.notifications) return false
        if (listPosition != other.listPosition) return false
        if (expandableState != other.expandableState) return false
        if (number != other.number) return false

        return true
    }

    /**
     * Mixes the same seven properties as equals with the usual 31 multiplier, a null price or
     * notifications counting as 0, so equal items always hash alike.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (notifications?.hashCode() ?: 0)
        result = 31 * result + listPosition.hashCode()
        result = 31 * result + expandableState.hashCode()
        result = 31 * result + number.hashCode()
        return result
    }

    /**
     * Reports the same content for any other InvoiceExpandableItem regardless of its fields; only
     * the type is checked.
     */
    override fun isContentSame(other: BaseItem<*, *>): Boolean {
        return other is InvoiceExpandableItem
    }

    /**
     * Every item hands out InvoiceExpandableItemFactory.factory as its view holder factory.
     */
    override val viewHolderFactory: ItemFactory<InvoiceExpandableItem, ItemInvoiceExpandableBinding> get() {
        return InvoiceExpandableItemFactory.factory
    }

    override fun toString(): String {
        return "InvoiceExpandableItem(title=$title, subtitle=$subtitle, price=$price, notifications=$notifications" +
            ", listPosition=$listPosition, expandableState=$expandableState, number=$number)"
    }
}

/** The price of a row: the body text in bold, as the product prices are shown. */
@Composable
private fun priceTextStyle(): TextStyle = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
