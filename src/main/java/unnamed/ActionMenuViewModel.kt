package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

/**
 * One entry of the overview's action menu: its [text], the [destination] a tap opens and its
 * [icon]. The bottom sheet shows the text and icon; as a list row it shows the text.
 */
data class ActionMenuViewModel(
    val text: TextResolver,
    val destination: Destination,
    @param:androidx.annotation.DrawableRes val icon: Int,
) : OverviewRow<ActionMenuViewModel>() {
    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        Text(
            text = text.resolve(LocalContext.current)?.toString() ?: "",
            modifier = Modifier.fillMaxWidth().clickable { onClick(destination) },
        )
    }
}

/** The icons of the action menu's entries. */
object ItemIds {
    val BUSINESS_ITEM = R.drawable.ic_menu_business
    val BROWSER_ITEM = R.drawable.ic_menu_browser
    val OFFLINE_ITEM = R.drawable.ic_menu_offline
    val DEFAULT_ITEM = R.drawable.ic_menu_default
    val ACCOUNT_ITEM = R.drawable.ic_menu_account
    val SUBSCRIPTION_ITEM = R.drawable.ic_menu_subscription
}
