package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * An item of the bottom navigation bar. id goes into fragment arguments ("nav_item") and
 * identifier into "navigation_identifier"; both are read back through the companion.
 */
enum class NavigationItem(
    val id: Int,
    val identifier: String,
    @StringRes val titleId: Int,
    @DrawableRes val icon: Int,
    @DrawableRes val selectedIcon: Int,
) {
    OVERVIEW(0, "Overview", R.string.navigation_item_overview, R.drawable.navigation_item_icon, R.drawable.navigation_item_icon_selected),
    SUBSCRIPTION(1, "Subscription", R.string.navigation_item_subscription, R.drawable.navigation_item_icon, R.drawable.navigation_item_icon_selected),
    INVOICES(2, "Invoices", R.string.navigation_item_invoices, R.drawable.navigation_item_icon, R.drawable.navigation_item_icon_selected),
    PREPAID_BUY(3, "PrepaidBuy", R.string.navigation_item_prepaid_buy, R.drawable.navigation_item_icon, R.drawable.navigation_item_icon_selected),
    CHAT(4, "Chat", R.string.navigation_item_chat, R.drawable.navigation_item_icon, R.drawable.navigation_item_icon_selected),
    HELP(5, "Help", R.string.navigation_item_help, R.drawable.navigation_item_icon, R.drawable.navigation_item_icon_selected),
    MORE(6, "More", R.string.navigation_item_more, R.drawable.navigation_item_icon, R.drawable.navigation_item_icon_selected);

    companion object {
        /** An unknown id gives MORE. */
        fun fromId(id: Int): NavigationItem = entries.firstOrNull { it.id == id } ?: MORE

        /** An unknown identifier gives null. */
        fun byIdentifier(identifier: String): NavigationItem? = entries.firstOrNull { it.identifier == identifier }
    }
}
