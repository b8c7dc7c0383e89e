package unnamed

import androidx.fragment.app.Fragment

/**
 * A screen that is already built: the navigator shows [fragment] as it is.
 */
class NavigationDestinationHolder(val fragment: Fragment) : Destination()
