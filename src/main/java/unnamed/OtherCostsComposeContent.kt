package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * The Compose part of the other costs screen, under its list: a footnote that tells which costs
 * the list shows.
 */
@Composable
fun OtherCostsComposeContent() {
    AppTheme {
        Text(
            text = stringResource(R.string.other_costs_footnote),
            style = AppTypography.footNoteSRegular,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.contentHorizontalPadding, vertical = Dimens.SMALL),
        )
    }
}
