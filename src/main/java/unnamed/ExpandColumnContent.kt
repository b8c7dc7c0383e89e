/*
 * Draws the expand/collapse row for the invoice list: a text that either offers to collapse or
 * says how many invoices are hidden, next to an arrow that turns over when expanded. Both the text
 * and the arrow read model.expanded, and the strings come from the context of the binding's root
 * view.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource

/**
 * Row with the expand/collapse text and arrow
 */
@Composable
fun ColumnScope.ExpandColumnContent(model: ExpandInvoicesModel, binding: ExpandInvoicesBinding) {
    val context = binding.root.context
    val modifier = Modifier.fillMaxWidth()

    // For example, when collapsed with collapsedInvoicesCount 3, the value 3 is passed as the
    // format argument to StringIds.expandInvoices.
    val textString = if (model.expanded)
        context.getString(StringIds.collapseInvoices)
        else context.getString(StringIds.expandInvoices, model.collapsedInvoicesCount)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = textString,
            modifier = Modifier.padding(Dimens.textPadding),
            style = MaterialTheme.typography.body2.copy(color = LocalAppColors.current.textColor)
        )
        // The arrow is rotated 180 degrees while expanded and left as drawn while collapsed.
        Image(
            painterResource(R.drawable.ic_expand_arrow),
            modifier = Modifier.rotate(if (model.expanded) 180f else 0f),
            contentDescription = "expand_collapse",
        )
    }


}
