/*
 * Turns loaded country info into list rows for one selected country: a section header with a zones
 * label, and one panel naming the other providers for that country's rate value. If the country or
 * its rate value is missing, the result is an empty list rather than partial rows. The presenter
 * supplies the panel indicator, and createProviderItems hands provider rows to it.
 */
package unnamed

/**
 * Every "EUR" becomes "€" and every "per" becomes " / ", so "9EURper month" gives "9€ / month".
 */
fun String.formatPrice() = ProductName(
    this.replace("EUR", "€").replace("per", " / ")
)

fun createCountryItems(
    selectedCountry: Country,
    countryInfo: CountryInfoLoaded,
    presenter: BundleItemBuilder
): List<BaseItem<*, *>> {
    val country = countryInfo.countries[selectedCountry.name]
        ?: return emptyList()
    val rateValue = country.tmnlRateValue
        ?: return emptyList()
    val allProviders = countryInfo.providersFor(rateValue) - selectedCountry.name

    // Wide screens show the country's own zone description when it is non-empty, and otherwise a
    // multi-zone label.
    val zones = if (LocaleManager.isWideScreen()) {
        country.tmnlRate?.zoneDescription?.takeIf { it.isNotEmpty() }?.let { ProductName(it) }
            ?: multiZoneLabel(listOf(rateValue))
    } else {
        zonesLabel(listOf(rateValue), true)
    }
    return listOf<BaseItem<*, *>>(
        SectionHeaderItem(FormattedText(ResourceText(R.string.abroad_country_title), zones)),
        PanelViewModel(
            src = AbroadUserInfo(
                ProductName(
                    allProviders.joinToString(", ")
                )
            ),
            listPosition = PanelViewModel.ListPosition.Only,
            panelIndicator = presenter.panelIndicator(),
        )
    )
}

fun createProviderItems(
    country: TextResolver,
    providers: List<Provider>,
    presenter: BundleItemBuilder
) =
    presenter.buildItems(country, providers)
