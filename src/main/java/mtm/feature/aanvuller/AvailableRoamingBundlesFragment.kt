/*
 * Netherlands-zone bundles screen with no header, named "mb_aanvullen" and shown under the
 * overview navigation item.
 */
package mtm.feature.aanvuller

import unnamed.NavigationItem
import unnamed.UiText

class AvailableRoamingBundlesFragment : AbstractAvailableRoamingBundlesFragment() {

    override fun getHeader(): UiText? = null

    override fun getRoamingVariant(): Zone = Zone.NetherlandsZone

    override val screenName: String = "mb_aanvullen"

    private val screenType = NavigationItem.OVERVIEW
    override val navigationItem: NavigationItem
        get() = screenType
}
