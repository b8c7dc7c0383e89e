/*
 * Builds a welcome message for a zone and country, storing usaLikeHome and formatting
 * welcome_valid with country.
 */
package unnamed

import android.content.Context

open class CountryWelcomeMessage(
    currentZone: String,
    currentCountry: String,
    usaLikeHome: Boolean
) : ZoneCountryMessage(
    currentZone,
    currentCountry
) {
    init {
        this.usaLikeHome = usaLikeHome
    }

    override fun getWelcomeText(context: Context): String = context.getString(R.string.welcome_valid, country)

}
