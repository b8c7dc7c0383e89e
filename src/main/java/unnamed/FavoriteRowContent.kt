/*
 * Wraps the favorite column in an elevated list row that is always enabled and is marked selected
 * from the view model.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class FavoriteRowContent(
    private val viewModel: FavoriteViewModel
) {
    @Composable
    fun content() {
        ElevatedListRowItem(
            modifier = Modifier.padding(
                top = if (this.viewModel.isNoFavoriteView) Dimens.contentPadding() else Dimens.itemTopPadding(),
            ),
            content = { FavoriteColumnContent(viewModel).content(this) },
            position = ListItemPosition.Only,
            enabled = true,
            selected = viewModel.selected
        )
    }
}
