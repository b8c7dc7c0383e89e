package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

/**
 * One row of a list drawn as an elevated card: the corners at the list's ends are rounded, so a
 * run of rows reads as one panel ([position]). A selected row is outlined in the primary colour;
 * a disabled one is dimmed.
 */
@Composable
fun ElevatedListRowItem(
    modifier: Modifier = Modifier,
    position: ListItemPosition = ListItemPosition.Only,
    enabled: Boolean = true,
    selected: Boolean = false,
    content: @Composable ColumnScope.() -> Unit,
) {
    val radius = Dimens.cornerRadius()
    val top = if (position == ListItemPosition.Top || position == ListItemPosition.Only) radius else 0.dp
    val bottom = if (position == ListItemPosition.Bottom || position == ListItemPosition.Only) radius else 0.dp
    val shape = RoundedCornerShape(topStart = top, topEnd = top, bottomStart = bottom, bottomEnd = bottom)
    val outline = if (selected) Modifier.border(BorderStroke(Dimens.BorderThick, MaterialTheme.colorScheme.primary), shape) else Modifier
    ElevatedCard(
        modifier = modifier.fillMaxWidth().then(outline).alpha(if (enabled) 1f else 0.38f),
        shape = shape,
        content = content,
    )
}
