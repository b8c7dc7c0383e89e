package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** A message shown in place of content: its title, its text and an icon. */
data class InformationMessage(val title: String, val message: String, @DrawableRes val icon: Int)

/** Shows [message]: the icon beside the title and the text. */
@Composable
fun InformationMessageItem(message: InformationMessage) {
    Row(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Image(painterResource(message.icon), null, Modifier.size(24.dp))
        Column(modifier = Modifier.padding(start = 16.dp)) {
            Text(text = message.title, style = MaterialTheme.typography.titleMedium)
            Text(text = message.message, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
