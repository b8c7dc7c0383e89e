package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A callout as a list row; a tap hands its [destination] on, when it has one. */
data class CallOutBindingItem(
    val item: CallOutItem,
    val destination: Destination?,
) : OverviewRow<CallOutBindingItem>() {
    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        Box(Modifier.clickable(enabled = destination != null) { destination?.let(onClick) }) {
            Callouts(item)
        }
    }
}
