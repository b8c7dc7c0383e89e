/*
 * Builds bill and subscription card models and narrows bundle lists for display. The card builders
 * fill AggregationWindow with fixed string resources, a subtitle, a remaining-amount footer and a
 * BundleStatus filter. The icon variant reuses the base card and adds a button. A null date or a
 * null remaining amount falls back to zero.
 */
package unnamed

import java.util.Date

internal fun buildCard(
    enabled: Boolean,
    footerText: SubscriptionLabel,
    style: Int
): AggregationWindow{
    return AggregationWindow(
        title = StringResource(R.string.nextBill),
        subtitle = CharText("NL"),
        footer = Footer(StyledFormatText(
            format = StringResource(R.string.remaining),
            arg = footerText,
            textAppearance = style
        )),
        config = BundleStatus(
        filter = BundleStatus.Filter.UnlimitedDay(false)
    ),
        isClickEnabled = enabled)
}

internal fun buildCardWithIcon(
    enabled: Boolean,
    footerText: SubscriptionLabel,
    style: Int,
):  AggregationWindow{
    // copy keeps every field of the base card and sets only the button.
    return buildCard(
        enabled,
        footerText,
        style
    ).copy(
        button = ButtonItem(
            text = StringResource(R.string.subscription),
            endIcon = Images.ic_arrow_right
        )
    )
}

/**
 * Keeps bundles that are active on nextBillDate and puts the newest start first; a null startDate
 * counts as epoch 0, so those bundles sort last.
 */
internal fun DataBundles.filterAndSortByBillDate(nextBillDate: Date?): List<Bundle>{
    return bundles
        .filter { it.isActiveOn(nextBillDate) }
        .sortedByDescending{ it.startDate ?: Date(0L) }
}
internal fun List<UsageEntry>.filterRoamingBundles(
    isActiveBundles: Boolean,
    zone: String?
): List<UsageEntry>{
    // Three filters run in turn. Zone NL or EU keeps only entries listing that zone; any other
    // zone, null included, keeps entries listing NL or that zone.
    return filter { bundle ->
        when {
            // Only DAY and WEEKENDS entries are checked for availability; every other period is
            // dropped.
            bundle.period == BundleType.DAY || bundle.period == BundleType.WEEKENDS ->
                (bundle as PrepaidRoamingBundle).isAvailable()
            else -> false
        }
    }.filter{
        // With isActiveBundles true, only entries that are both flagged and special pass; with
        // false, flagged special entries are dropped and all others pass.
        when{
            isActiveBundles -> isActiveBundles == it.isFlagged() && it.isSpecial()
            it.isFlagged() -> !it.isSpecial()
            else -> isActiveBundles == it.isFlagged()
        }
    }.filter{ bundle ->
        when(zone){
            "NL" -> bundle.zones.contains("NL")
            "EU" -> bundle.zones.contains("EU")
            else -> bundle.zones.contains("NL") || bundle.zones.contains(zone)
        }
    }
}
internal fun Bundle.createFooterText(): SubscriptionLabel {
    // A null remaining value is formatted as 0.
    return CharText(TextFactory.formatData(remaining?.value ?: 0))
}
/**
 * Same layout as buildCard, but the subtitle is EU, remaining is formatted in KB and the filter
 * flag is true.
 */
internal fun Bundle.buildSubscriptionCard(
    enabled: Boolean,
    style: Int
): AggregationWindow{
    return AggregationWindow(
        title = StringResource(R.string.nextBill),
        subtitle = CharText("EU"),
        footer = Footer(StyledFormatText(
            format = StringResource(R.string.remaining),
            arg = TextFactory.format(remaining?.value ?: 0, DataUnit.KB),
            textAppearance = style,
            )),
        config = BundleStatus(BundleStatus.Filter.UnlimitedDay(true)),
        isClickEnabled = enabled,
    )
}

internal fun createTitle(): SubscriptionLabel {
    return StringResource(R.string.title)
}
