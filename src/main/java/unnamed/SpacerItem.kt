package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** An empty row that keeps the usual space between two parts of a list; [id] tells spacers apart. */
data class SpacerItem(val id: Int) : OverviewRow<SpacerItem>() {
    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        Spacer(Modifier.height(Dimens.LARGE))
    }
}
