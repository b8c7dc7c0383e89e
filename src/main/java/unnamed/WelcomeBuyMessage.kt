/*
 * Builds the localized prepaid welcome text with the country filled in; the zone is only passed to
 * the superclass.
 */
package unnamed

import android.content.Context

class WelcomeBuyMessage(currentZone: String, currentCountry: String) : ZoneCountryMessage(currentZone, currentCountry) {

    override fun buildMessage(context: Context): String {
        return context.getString(mtm.ui.R.string.welcome_to_prepaid, country)
    }
}
