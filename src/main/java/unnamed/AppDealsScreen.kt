/*
 * Lays out the deals screen as one padded column and hands each tap to the caller's callback; it
 * keeps no state of its own, so what back, open and info do is decided entirely by the caller.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * The app-only deals screen: a back action, the title and text of the deals, a button that opens
 * the deals and one that explains them.
 */
@Composable
fun AppDealsScreen(
    onInfoClick: () -> Unit,
    onDealsClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    // Fills the screen with 16 dp padding and puts 16 dp between each child, so the five children
    // have four gaps, 64 dp of spacing in all.
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        TextButton(onClick = onBackClick) {
            Text(stringResource(R.string.app_deals_back))
        }
        Text(stringResource(R.string.app_deals_title), style = MaterialTheme.typography.headlineSmall)
        Text(stringResource(R.string.app_deals_text), style = MaterialTheme.typography.bodyLarge)
        // Only the two lower buttons stretch to full width; the back action stays as wide as its
        // text.
        Button(onClick = onDealsClick, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.app_deals_open))
        }
        TextButton(onClick = onInfoClick, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.app_deals_info))
        }
    }
}
