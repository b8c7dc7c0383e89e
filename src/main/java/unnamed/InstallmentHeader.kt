/*
 * Shows a payment plan's title and installment count as one row of a list. bindItem sets the row's
 * ComposeView to a ColumnViewModel at the item's list position. Its content is a Row with the bold
 * title taking the spare width and the count at the end. Rows are inflated from key_value_row
 * through InstallmentHeaderFactory. Equality over title, position and count lets the list tell
 * unchanged headers apart.
 */
package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.databinding.DataBindingUtil

/**
 * The first row of a payment plan's card: the plan's [title] in header style, with the number of
 * installments ([count]) at its end.
 */
class InstallmentHeader(
    val title: HeaderText,
    val position: ListPosition,
    val count: SubscriptionLabel,
) : BindingItem<InstallmentHeader, ItemBinding>() {

    override val viewHolderFactory: BindingViewHolderFactory<InstallmentHeader, ItemBinding> get() = InstallmentHeaderFactory

    override fun bindItem(binding: ItemBinding, position: Int): ItemBinding {
        binding.composeView.setContent {
            AppTheme {
                // The item's ListPosition is passed here, not the Int adapter position that
                // bindItem receives under the same name.
                ColumnViewModel(
                    modifier = Modifier,
                    content = { HeaderContent() },
                    listPosition = this.position,
                )
            }
        }
        return binding
    }

    @Composable
    private fun HeaderContent() {
        val context = LocalContext.current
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
            // weight(1f) gives the title all the width the count leaves, which keeps the count at
            // the row's end.
            Text(
                text = title.text.label(context).toString(),
                style = AppTheme.typography.body,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f),
            )
            Text(text = count.label(context).toString(), style = AppTheme.typography.subtitle)
        }
    }

    /**
     * equals and hashCode use the same three fields, so equal headers always hash alike.
     */
    override fun equals(other: Any?): Boolean =
        other is InstallmentHeader && title == other.title && position == other.position && count == other.count

    override fun hashCode(): Int = listOf(title, position, count).hashCode()
}

/** Creates the rows of [InstallmentHeader] in the one-ComposeView row layout. */
object InstallmentHeaderFactory : BindingViewHolderFactory<InstallmentHeader, ItemBinding>({ inflater, parent, attach ->
    DataBindingUtil.inflate(inflater, BundleDetailsLayoutIds.key_value_row, parent, attach)
})
