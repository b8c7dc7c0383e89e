package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A scrolling list of the items, each drawn by [rowContent] in a full-width row that reports a tap
 * on it to [onItemClick].
 */
@Composable
fun <T> GenericLazyColumn(
    modifier: Modifier,
    items: List<T>,
    onItemClick: (T) -> Unit,
    rowContent: @Composable RowScope.(Int, T) -> Unit
) {
    LazyColumn(modifier = modifier) {
        itemsIndexed(items) { index, item ->
            Row(modifier = Modifier.fillMaxWidth().clickable { onItemClick(item) }) {
                rowContent(index, item)
            }
        }
    }
}
