/*
 * Wraps the expand row in a ColumnViewModel at the bottom list position and passes the model and
 * binding through.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ExpandContentLayer(model: ExpandInvoicesModel, binding: ExpandInvoicesBinding) {

    ColumnViewModel(
        Modifier,
        content = { ExpandColumnContent(model, binding) },
        listPosition = ListPosition.Bottom
    )
}
