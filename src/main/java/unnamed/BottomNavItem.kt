package unnamed

import androidx.annotation.DrawableRes

/**
 * One item of the bottom navigation bar, at [index] in the bar; [badge] is shown on its icon when
 * set.
 */
data class BottomNavItem(
    val index: Int,
    val title: String,
    @DrawableRes val icon: Int,
    @DrawableRes val selectedIcon: Int,
    val badge: String? = null,
    val contentDescription: String? = null,
)
