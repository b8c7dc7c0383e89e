/*
 * Builds the rows of a prepaid credit list: a total-credit circle, a section header, then one row
 * per current or promotional bundle with a positive amount. A null PrepaidCredit still yields the
 * circle, showing zero, and the header.
 */
package unnamed

fun buildBundleItems(bundles: PrepaidCredit?): List<BindingItem<*, *>> = buildList {
    addAll(listOf(totalCreditItem(bundles)))
    add(SectionItem(SectionRes.creditBundles))
    if (bundles != null) addAll(creditBundleItems(bundles))
}

/**
 * Returns null when the bundle has no date, so its row gets no date label; otherwise it pairs the
 * date label with the date formatted as day, short month and year.
 */
fun formatDate(bundle: CreditBundle): SubscriptionLabel? {
    return bundle.date?.let {
        CompositeLabel(
            ErrorResult(StringKey.dateLabel),
            CharText(LocaleManager.dayShortMonthYear().format(it))
        )
    }
}

fun creditBundleItems(bundles: PrepaidCredit): List<BindingItem<*, *>> {
    val creditBundles = bundles.bundles
        .filter { (it.type == "CurrentCredit" || it.type == "PromotionalCredit") && it.amount > 0 }
    // Positions are relative to the filtered list
    val lastIndex = creditBundles.lastIndex
    // Example: three bundles where one has amount 0 leave two rows, lastIndex is 1, and positions
    // are computed for indices 0 and 1.
    return creditBundles.mapIndexed { i, it ->
        CreditBundleRow(bundleTitle(it), TextFactory.format(it.amount, DataUnit.EUROCENT), formatDate(it), ListItemPosition.of(i, lastIndex))
    }
}

/**
 * Any type other than CurrentCredit gets the promotional title.
 */
private fun bundleTitle(bundle: CreditBundle) = if (bundle.type == "CurrentCredit") ErrorResult(StringKey.currentCredit) else ErrorResult(StringKey.promotionalCredit)

fun totalCreditItem(bundles: PrepaidCredit?): BindingItem<*, *> {
    // A null credit shows a total of 0 eurocent.
    return CreditCircle(TextFactory.format(bundles?.total ?: 0, DataUnit.EUROCENT), ErrorResult(StringKey.totalCredit))
}
