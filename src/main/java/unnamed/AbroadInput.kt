package unnamed

/**
 * What the abroad screen's model reacts to: the screen's events (a country chosen or cleared, a
 * bundle tapped) and the results of its loads.
 */
sealed class AbroadInput

/** The screen's events are abroad inputs. */
typealias ViewEvent = AbroadInput

/** The countries and their rates arrived, by country name. */
data class CountryInfoLoaded(val countries: Map<String, Country>) : AbroadInput() {
    /** The names of the countries whose TMNL rate lies in this zone. */
    fun providersFor(rateValue: String): List<String> =
        countries.filterValues { it.tmnlRateValue == rateValue }.keys.toList()
}

/** The countries could not be loaded. */
data class CountryInfoFailed(val error: Throwable) : AbroadInput()

/** The user picked the country with this name. */
data class CountrySelected(val country: String) : AbroadInput()

typealias CountrySelectedEvent = CountrySelected

/** The user cleared the country search. */
object CountrySelectionCleared : AbroadInput()

typealias SearchClearedEvent = CountrySelectionCleared

/** The roaming bundles the line may buy arrived. */
data class AvailableBundlesLoaded(val availableBundles: RoamingBundleList) : AbroadInput()

/** Where the line is now and the roaming bundles it has there arrived. */
data class RoamingBundlesLoaded(val location: ZoneInfo?, val bundles: List<RoamingBundle>) : AbroadInput()

/** An input that only leads to an effect: the tapped bundle is opened. */
open class EffectInput(val value: RoamingBundle) : AbroadInput()

/** The user tapped a roaming bundle. */
class BundleSelectedEvent(bundle: RoamingBundle) : EffectInput(bundle)
