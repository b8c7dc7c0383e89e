package unnamed

/**
 * Builds the list rows of roaming bundles (the abroad screen and the roaming bundles screen): a
 * title with the VAT note, and one row per bundle with its price with or without VAT.
 */
class BundleItemBuilder {

    fun titleStyle(): SectionHeaderItem.Style = SectionHeaderItem.Style.LARGE

    fun createTitleItems(title: TextResolver, style: SectionHeaderItem.Style?, exVat: Boolean): List<BaseItem<*, *>> = listOf(
        SectionHeaderItem(FormattedText(ResourceText(R.string.abroad_bundles_title), title), style),
        AbroadUserInfo(ResourceText(if (exVat) R.string.abroad_prices_excl_vat else R.string.abroad_prices_incl_vat))
    )

    /** One row per bundle, in the given order, each knowing its place in the group. */
    fun createBundleItems(bundles: List<RoamingBundle>, exVat: Boolean): List<RoamingBundleItem> =
        bundles.mapIndexed { index, bundle ->
            RoamingBundleItem(bundle, productViewModel(bundle, exVat), false, index.toListPosition(bundles.lastIndex))
        }

    private fun productViewModel(bundle: RoamingBundle, exVat: Boolean): ItemProductViewModel = ItemProductViewModel(
        title = bundle.bundleName,
        validityText = if (bundle.validityInHours > 0) PluralText(Plurals.hours, bundle.validityInHours, bundle.validityInHours) else CharText(""),
        _description = bundle.description,
        priceDif = CharText(bundle.getPrice(exVat).price()),
    )

    /** The panels of the abroad screen are drawn without a side indicator. */
    fun panelIndicator(): DecorationPlacement = DecorationPlacement.NONE

    /** A title naming the country, then one panel row per provider; no providers give no items. */
    fun buildItems(country: TextResolver, providers: List<Provider>): List<BaseItem<*, *>> =
        if (providers.isEmpty()) emptyList()
        else listOf<BaseItem<*, *>>(SectionHeaderItem(FormattedText(ResourceText(R.string.abroad_providers_title), country))) +
            PanelViewModel.createPanelItems(providers.map { AbroadUserInfo(CharText(it.name)) }, false)

    companion object {
        fun create(): BundleItemBuilder = BundleItemBuilder()
    }
}
