package unnamed

/**
 * What the abroad screen knows: the countries, the chosen country, the bundles the line may buy,
 * where the line is now and the roaming bundles it has.
 */
data class AbroadData(
    val countryInfo: CountryInfoLoaded = CountryInfoLoaded(emptyMap()),
    val selectedCountry: String? = null,
    val availableBundles: RoamingBundleList? = null,
    val currentLocation: ZoneInfo? = null,
    val roamingBundles: List<RoamingBundle> = emptyList()
)
