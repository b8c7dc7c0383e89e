/*
 * Shows a full-width themed column holding a message in the primary text colour and, below it, an
 * optional sub-message in the secondary text colour.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun WelcomeComponent(message: SubscriptionLabel, subMessage: SubscriptionLabel? = null) {
    AppTheme {
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                textToString(message),
                style = AppTheme.typography.body.copy(color = AppTheme.colors.primaryText)
            )
            // The sub-message is skipped when null or when it resolves to empty text; checking
            // null first also keeps textToString from turning null into the text "null".
            if (subMessage != null && textToString(subMessage).isNotEmpty()) {
                Text(
                    textToString(subMessage),
                    style = AppTheme.typography.body.copy(color = LocalAppColors.current.secondaryText)
                )
            }
        }
    }
}
