package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

/** The title of a line on the favourite screen with its description (the number) below it. */
@Composable
fun FavoriteTitleDescription(
    modifier: Modifier = Modifier,
    title: SubscriptionLabel,
    description: SubscriptionLabel,
) {
    val context = LocalContext.current
    Column(modifier) {
        Text(title.label(context)?.toString().orEmpty(), style = MaterialTheme.typography.titleMedium)
        Text(description.label(context)?.toString().orEmpty(), style = MaterialTheme.typography.bodyMedium)
    }
}
