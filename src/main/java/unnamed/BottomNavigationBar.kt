/*
 * Draws the bottom bar from items and keeps which index is selected. A tap updates that selection
 * and then calls onItemSelected; an index chosen elsewhere does not move it.
 */
package unnamed

import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.painterResource

/**
 * The app's bottom navigation bar. A tap selects the item and reports its index; the badge of
 * [badgeState] replaces the item's own badge on the item it names.
 */
@Composable
fun BottomNavigationBar(items: List<BottomNavItem>, onItemSelected: (Int) -> Unit, badgeState: State<BadgeState>) {
    // Survives recreation; starts at the first item's index, or 0 for an empty list, and is not
    // reset when items change.
    var selected by rememberSaveable { mutableIntStateOf(items.firstOrNull()?.index ?: 0) }
    // Reading the value here recomposes the bar whenever the badge state changes.
    val state = badgeState.value
    NavigationBar {
        // With indices 0, 1 and 2 and a Badge state for index 1 with text "3", item 1 shows "3"
        // while items 0 and 2 keep their own badges; null or empty text shows none.
        items.forEach { item ->
            val badge = if (state is BadgeState.Badge && state.index == item.index) state.text else item.badge
            NavigationBarItem(
                selected = selected == item.index,
                onClick = {
                    selected = item.index
                    onItemSelected(item.index)
                },
                icon = {
                    BadgedBox(badge = { if (!badge.isNullOrEmpty()) Badge { Text(badge) } }) {
                        Icon(
                            painterResource(if (selected == item.index) item.selectedIcon else item.icon),
                            contentDescription = item.contentDescription,
                        )
                    }
                },
                label = { Text(item.title) },
            )
        }
    }
}
