package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * The maintenance message of the blocked screen: [title] and [body], a button labelled
 * [buttonText] that opens the contact page ([onContactMessage]) and, when [showTopUps] is set, a
 * link to the blocked-message page ([onBlockedMessage]) where prepaid users can still top up. A
 * [dismissible] message can be closed, which leaves the screen empty behind it.
 */
@Composable
fun maintenance(
    title: String,
    body: String,
    buttonText: String,
    showTopUps: Boolean,
    dismissible: Boolean,
    onBlockedMessage: () -> Unit,
    onContactMessage: () -> Unit
) {
    var visible by remember { mutableStateOf(true) }
    if (!visible) return
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(title, style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
        Text(body, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
        Button(onClick = onContactMessage, modifier = Modifier.fillMaxWidth()) {
            Text(buttonText)
        }
        if (showTopUps) {
            Text(
                stringResource(R.string.blocked_top_up),
                modifier = Modifier.clickable(onClick = onBlockedMessage).padding(8.dp),
                style = MaterialTheme.typography.bodyMedium
            )
        }
        if (dismissible) {
            OutlinedButton(onClick = { visible = false }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.blocked_close))
            }
        }
    }
}
