/*
 * Roaming bundles screen opened while abroad, built through create, which stores the zone, a
 * header message and a USA coverage flag in the fragment arguments. The header comes from the
 * message, and the zone plus flag decide which roaming variant the base screen loads.
 */
package mtm.feature.aanvuller

import android.os.Bundle
import unnamed.CharText
import unnamed.NavigationItem
import unnamed.UiText

class AvailableRoamingBundlesWhileRoamingFragment : AbstractAvailableRoamingBundlesFragment() {

    /**
     * Zone "eu" in any case gives true; "TM-USA" gives true only when USA coverage is set; any
     * other zone, or missing arguments, gives false and the EuZoneAlt variant.
     */
    private val hasRoamingCoverage: Boolean
        get() {
            val zone = arguments?.getString(ARGUMENT_KEY_ZONE, "") ?: ""
            val usaCoverage = arguments?.getBoolean(ARGUMENT_KEY_USA_COVERAGE, false) ?: false
            return zone.equals("EU", true) || (usaCoverage && zone.equals("TM-USA", true))
        }

    /**
     * No arguments give a null header; a missing message gives empty text.
     */
    override fun getHeader(): UiText? = arguments
        ?.let { CharText(it.getString(ARGUMENT_KEY_MESSAGE, "")) }

    override fun getRoamingVariant(): Zone = if (hasRoamingCoverage) Zone.EuZone else Zone.EuZoneAlt

    override val screenName: String = "roaming_kopen"

    override val navigationItem: NavigationItem = NavigationItem.OVERVIEW

    companion object {
        private const val ARGUMENT_KEY_ZONE = "KeyZone"
        private const val ARGUMENT_KEY_USA_COVERAGE = "KeyUsaCoverage"
        private const val ARGUMENT_KEY_MESSAGE = "KeyMessage"

        fun create(zone: String, message: String, hasUsaCoverage: Boolean): AvailableRoamingBundlesWhileRoamingFragment =
            AvailableRoamingBundlesWhileRoamingFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGUMENT_KEY_ZONE, zone)
                    putBoolean(ARGUMENT_KEY_USA_COVERAGE, hasUsaCoverage)
                    putString(ARGUMENT_KEY_MESSAGE, message)
                }
            }
    }
}
