/*
 * Lays out a favorite's title and description inside a column, taking both labels from the
 * FavoriteViewModel shared with the enclosing row.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class FavoriteColumnContent(
    private val viewModel: FavoriteViewModel
) {
    @Composable
    fun content(scope: ColumnScope) {
        FavoriteTitleDescription(
            modifier = Modifier.padding(
                Dimens.contentPadding(),
                Dimens.contentPadding(),
                Dimens.contentPadding(),
                Dimens.contentPadding()
            ),
            title = viewModel.title,
            description = viewModel.description,
        )
    }
}
