package unnamed

/**
 * Replaces "EUR" with "€" and "per" with " / ".
 */
fun String.formatPrice() = ProductName(
    this.replace("EUR", "€").replace("per", " / ")
)

fun createCountryItems(
    selectedCountry: Country,
    countryInfo: CountryInfo,
    presenter: Presenter
): List<BindingItem<*, *>> {
    // An empty list is returned when the country is unknown or has no rate value.
    val country = countryInfo.countries[selectedCountry.name]
        ?: return emptyList()
    val rateValue = country.tmnlRateValue
        ?: return emptyList()
    // Other countries sharing the same rate, leaving out the selected one.
    val allProviders = countryInfo.providersFor(rateValue) - selectedCountry.name

    // Wide screens prefer the rate's own zone description and fall back to a label built from the
    // zones.
    val zones = if (LocaleManager.isWideScreen()) {
        country.tmnlRate?.zoneDescription?.let { ProductName(it) }
            ?: multiZoneLabel(ZoneList.zonesOf(rateValue))
    } else {
        zonesLabel(ZoneList.zonesOf(rateValue), true)
    }
    // A title item showing the zones, followed by a single panel listing the providers.
    return listOf(
        (ErrorItem(ErrorContent(ErrorResult(ResourceIds.countryTitle), zones))),
        (PanelViewModel(
            userInfo = (
                AbroadUserInfo(
                    subscriptionProduct = ProductName(
                        allProviders.joinToString(", ")
                    )
                )
            ),
            listPosition = PanelViewModel.ListPosition.Only,
            colors = ColorSchemeProvider.colorScheme()
                .invoke(PanelViewModel.ListPosition.Only),
            padding = ColorSchemeProvider.padding(),
            panelIndicator = presenter.panelIndicator(),
            spacing = 16,
        ))
    )
}

fun createProviderItems(
    country: TextResolver,
    providers: List<Provider>,
    presenter: Presenter
) =
    presenter.buildItems(country, providers)
