/*
 * The row draws the selected line's title and the other-lines subtitle in the row's ComposeView,
 * wrapped in ColumnViewModel and pushed down by the spacingAbove dimension. The click listener
 * sits on the row's root and hands the screen a ShowDropDown event instead of this item. equals
 * compares the line list, the selection and the resolved label texts. hashCode uses only fields
 * that equals also compares.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * The invoice list's choice of line: the selected line's name ([title]) and how many other lines
 * there are ([subtitle]), [spacingAbove] (a dimension resource) above it. A click hands the screen
 * a [SubscriptionFilterEvent.ShowDropDown] with [subscriptions] and [selected], which opens the
 * list of lines.
 */
class SubscriptionDropdownItem(
    val subscriptions: List<LinkedSubscription>,
    val selected: LinkedSubscription?,
    val spacingAbove: Int,
    val title: SubscriptionLabel,
    val subtitle: SubscriptionLabel,
    val position: ListPosition,
) : BindingItem<SubscriptionDropdownItem, ItemBinding>() {

    override val viewHolderFactory: BindingViewHolderFactory<SubscriptionDropdownItem, ItemBinding> get() = SubscriptionDropdownItemFactory

    override fun bindItem(binding: ItemBinding, position: Int): ItemBinding {
        // setContent replaces the composition on every bind, so a recycled row shows this item's
        // texts and not the previous item's.
        binding.composeView.setContent {
            AppTheme {
                // The top padding is resolved from the spacingAbove resource id at composition
                // time. An id that is not a dimension resource fails there.
                ColumnViewModel(
                    modifier = Modifier.padding(top = dimensionResource(spacingAbove)),
                    content = { DropdownContent() },
                    listPosition = this.position,
                )
            }
        }
        return binding
    }

    override fun bindClickListener(
        binding: ItemBinding,
        listener: (clickedItem: Any, binding: ViewDataBinding, position: Int) -> Unit,
        position: Int,
    ) {
        binding.root.setOnClickListener {
            // The listener gets a new event carrying this item's subscriptions and selected line,
            // with the row's binding and adapter position.
            listener.invoke(SubscriptionFilterEvent.ShowDropDown(subscriptions, selected), binding, position)
        }
    }

    @Composable
    private fun DropdownContent() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.contentHorizontalPadding,
                    top = Dimens.contentVerticalPadding,
                    end = Dimens.contentHorizontalPadding,
                    bottom = Dimens.contentVerticalPadding
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                // Labels are resolved with a null Context, so only label kinds that need no
                // Context give their text here. StringResource, for example, returns null without
                // one.
                Text(text = title.label(null).toString(), style = AppTheme.typography.body)
                Text(text = subtitle.label(null).toString(), style = AppTheme.typography.subtitle)
            }
            // The null content description keeps the chevron out of accessibility output.
            Icon(painterResource(Drawables.ic_chevron_down), null)
        }
    }

    /**
     * The titles and subtitles count as equal when their resolved texts match, even if they are
     * different label objects.
     */
    override fun equals(other: Any?): Boolean =
        other is SubscriptionDropdownItem && subscriptions == other.subscriptions && selected == other.selected &&
            title.label(null) == other.title.label(null) && subtitle.label(null) == other.subtitle.label(null)

    /**
     * The hash uses only subscriptions and selected. Items that are equal under equals therefore
     * always share a hash.
     */
    override fun hashCode(): Int = listOf(subscriptions, selected).hashCode()
}

/** Creates the rows of [SubscriptionDropdownItem] in the one-ComposeView row layout. */
object SubscriptionDropdownItemFactory : BindingViewHolderFactory<SubscriptionDropdownItem, ItemBinding>({ inflater, parent, attach ->
    DataBindingUtil.inflate(inflater, BundleDetailsLayoutIds.key_value_row, parent, attach)
})
