/*
 * Draws the forced-update screen from a ForcedUpdateState inside AppTheme as one centred column,
 * and hands the store button and the leave link back to the caller through the two callbacks.
 * Nothing is kept here: each recomposition reads the state again, so which rows appear follows
 * showNewVersion, showLinkText and whether logoUrl is empty.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

/**
 * The forced-update screen: logo, title, description, an optional notice that a new version is
 * out, the button that opens the store ([onOpenStore]) and, when [ForcedUpdateState.showLinkText]
 * is set, a link that leaves the screen ([onLeave]).
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ForcedUpdateLayout(state: ForcedUpdateState, onOpenStore: () -> Unit, onLeave: () -> Unit) {
    AppTheme {
        // spacedBy with CenterVertically puts 16 dp between children and centres the whole group,
        // so the gaps stay even whichever optional rows are left out.
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // An empty URL skips the image entirely, so no blank 96 dp slot is left; any other
            // string goes to Glide as the model.
            if (state.logoUrl.isNotEmpty()) {
                GlideImage(model = state.logoUrl, contentDescription = null, modifier = Modifier.height(96.dp))
            }
            Text(state.title, style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
            Text(state.description, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
            if (state.showNewVersion) {
                Text(
                    stringResource(R.string.forced_update_new_version),
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center
                )
            }
            // fillMaxWidth stretches the button across the column, inside its 24 dp padding.
            Button(onClick = onOpenStore, modifier = Modifier.fillMaxWidth()) {
                Text(state.buttonText)
            }
            // Without showLinkText the link is not composed at all, so onLeave cannot be reached
            // from this screen.
            if (state.showLinkText) {
                // clickable comes before padding, so the 8 dp around the text is part of the tap
                // target.
                Text(
                    state.linkText,
                    modifier = Modifier.clickable(onClick = onLeave).padding(8.dp),
                    style = MaterialTheme.typography.bodyMedium,
                    textDecoration = TextDecoration.Underline
                )
            }
        }
    }
}
