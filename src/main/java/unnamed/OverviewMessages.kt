package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString

/** A title with a message under it, shown where a screen's content failed to load. */
@Composable
fun ErrorMessage(modifier: Modifier, title: SubscriptionLabel, message: SubscriptionLabel) {
    val context = LocalContext.current
    Column(modifier) {
        Text(title.label(context)?.toString() ?: "", style = MaterialTheme.typography.titleMedium)
        Text(message.label(context)?.toString() ?: "", style = MaterialTheme.typography.bodyMedium)
    }
}

/** A text of which the span annotated with [linkText] opens a link when tapped. */
class LinkedText(val text: AnnotatedString, val linkText: String)

/**
 * A dialog with a title, an optional message and one button that calls [onDismiss]. A tap on the
 * link span of [linkText] calls [onLinkClick].
 */
@Composable
fun ConfirmationDialog(
    title: String,
    message: String,
    confirmText: String,
    onDismiss: () -> Unit,
    onLinkClick: () -> Unit,
    linkText: LinkedText? = null,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(confirmText) } },
        title = { Text(title) },
        text = {
            Column {
                if (message.isNotEmpty()) Text(message)
                if (linkText != null) {
                    ClickableText(linkText.text) { offset ->
                        val tapped = linkText.text.getStringAnnotations(linkText.linkText, offset, offset)
                        if (tapped.isNotEmpty()) onLinkClick()
                    }
                }
            }
        }
    )
}
