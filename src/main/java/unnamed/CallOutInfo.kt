package unnamed

import androidx.annotation.DrawableRes

/**
 * One row of a subscription call-out: its text with the part to highlight, its icon, and the
 * destination a tap opens (with an arrow at the end when showNavigationIcon is set).
 */
data class CallOutInfo(
    val text: SubscriptionLabel,
    val secondaryText: SubscriptionLabel? = null,
    @param:DrawableRes val icon: Int? = null,
    val destination: Destination? = null,
    val showNavigationIcon: Boolean = false,
)
