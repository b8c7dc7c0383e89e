package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.databinding.DataBindingUtil

/**
 * A row of the invoice list: the space of its icon (a dimension resource, [image]), the title with its text ([plan]) and date
 * ([effectiveDate]) below it, and an action text ([state]) at the end. [emphasized] sets the title
 * in bold; [horizontalPadding] pads the row at both sides. The row is drawn in Compose in the
 * one-ComposeView row layout.
 */
class InvoiceRow(
    val title: TextResolver,
    val plan: TextResolver? = null,
    val image: Int? = null,
    val position: ListPosition = ListPosition.Only,
    val state: TextResolver? = null,
    val effectiveDate: TextResolver? = null,
    val emphasized: Boolean = false,
    val hasReminder: Boolean = false,
    val wrapPrefixWithSpan: Boolean = false,
    val horizontalPadding: Boolean = false
) : BindingItem<InvoiceRow, ItemBinding>() {

    override val viewHolderFactory: BindingViewHolderFactory<InvoiceRow, ItemBinding> get() = InvoiceRowFactory

    override fun bindItem(binding: ItemBinding, position: Int): ItemBinding {
        binding.composeView.setContent {
            AppTheme {
                ColumnViewModel(
                    modifier = Modifier,
                    content = { InvoiceRowContent() },
                    listPosition = this.position,
                )
            }
        }
        return binding
    }

    @Composable
    private fun InvoiceRowContent() {
        val context = LocalContext.current
        val side = if (horizontalPadding) Dimens.contentHorizontalPadding else Dimens.Default
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = side, top = Dimens.contentVerticalPadding, end = side, bottom = Dimens.contentVerticalPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            image?.let { Spacer(modifier = Modifier.width(dimensionResource(it))) }
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title.label(context).toString(),
                    style = AppTheme.typography.body.copy(fontWeight = if (emphasized) FontWeight.Bold else null)
                )
                plan?.let { Text(text = it.label(context)?.toString().orEmpty(), style = AppTheme.typography.subtitle) }
                effectiveDate?.let { Text(text = it.label(context).toString(), style = AppTheme.typography.subtitle) }
            }
            state?.let { Text(text = it.label(context).toString(), style = AppTheme.typography.link) }
        }
    }

    override fun equals(other: Any?): Boolean =
        other is InvoiceRow && title == other.title && plan == other.plan && image == other.image &&
            position == other.position && state == other.state && effectiveDate == other.effectiveDate &&
            emphasized == other.emphasized && hasReminder == other.hasReminder

    override fun hashCode(): Int = listOf(title, plan, image, position, state, effectiveDate, emphasized, hasReminder).hashCode()
}

/** Creates the rows of [InvoiceRow] in the key-value row's one-ComposeView layout, under a view type of their own. */
object InvoiceRowFactory : BindingViewHolderFactory<InvoiceRow, ItemBinding>({ inflater, parent, attach ->
    DataBindingUtil.inflate(inflater, BundleDetailsLayoutIds.key_value_row, parent, attach)
})
