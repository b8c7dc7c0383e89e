package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

/** The theme's surface behind a sheet's content. */
@Composable
fun MaterialSurface(content: @Composable () -> Unit) {
    Surface(color = MaterialTheme.colorScheme.surface, content = content)
}
