/*
 * Builds the list items for the unlimited-day bundle view. buildBundleItems uses filter.fup to
 * pick either the EU roaming set or the NL day-bundle set, sums that set into an aggregate header
 * and adds a spacer. It then maps the local and roaming lists into panels whose positions run
 * across both lists as one sequence. Every panel comes from one shared PanelFactory.
 */
package unnamed

import mtm.feature.bundle_details.PanelFactory
import unnamed.BundleStatus.Filter.UnlimitedDay
import java.util.Date

object UnlimitedDayListBuilder {

    /**
     * Created once with the object and shared by both mapping extensions below.
     */
    val details: PanelFactory  = PanelFactory.createProvider()


    /**
     * Keeps bundles that are single-day and whose zones contain the exact string "EU"; this set
     * feeds the header in the fup branch.
     */
    fun getRoamingBundles(roamingBundles: DataBundles): List<Bundle> = roamingBundles.bundles.filter {
        it.isSingleDay && it.zones.contains("EU")
    }

    /**
     * Keeps day bundles whose expiration differs from dataBundles.nextReset, then only those in
     * zone "NL"; the sequence avoids an intermediate list between the two filters.
     */
    fun getNlDataBundles(dataBundles: DataBundles): List<Bundle> = dataBundles.bundles.asSequence().filter{
        it.isDayBundle && (it.expirationDate != dataBundles.nextReset)
    }.filter{it.zones.contains("NL")}.toList()

    /**
     * First is the local list and second the roaming list; the branches below depend on this
     * order.
     */
    fun getBundlePair(dataBundles: DataBundles) : Pair<List<Bundle>, List<Bundle>>{
        return Pair(dataBundles.localBundles, dataBundles.roamingBundles)
    }

    fun buildBundleItems(
        filter: UnlimitedDay,
        dataBundles: DataBundles?
    ): List<BindingItem<*, *>> {
        // A null input gives no items at all, not even a header.
        if (dataBundles == null) {
            return emptyList()
        }
        val ret = ArrayList<BindingItem<*, *>>()


        val bundlePair = getBundlePair(dataBundles)


        //<editor-fold desc="Bundles">
        val zone = dataBundles.location?.zone ?:""

        // When fup is true, roaming bundles drive the header and roaming panels come first;
        // otherwise NL day bundles drive it and local panels come first. In either branch, if the
        // driving list is empty or its first bundle has no expirationDate, the result is empty, so
        // neither list's panels are shown.
        val items = when (filter.fup) {
            true -> {
                // Aggregate of the EU roaming bundles, then roaming items before local ones
                val isEu = (dataBundles.location?.zone=="EU")
                val roaming = getRoamingBundles(dataBundles)
                // The roaming sum is passed DataUnit.KB.unlimitedValue, while the NL branch calls
                // BundleUsage.fromBundles without it.
                val roamingUsage = BundleUsage.fromRoamingBundles(roaming, DataUnit.KB.unlimitedValue)
                // Index of the last panel across both lists: 2 local and 3 roaming bundles give 4,
                // and both empty give -1.
                val counter = -1+ bundlePair.first.size + bundlePair.second.size

                // The header's end date is the first roaming bundle's; local panels start at the
                // roaming count, so with 3 roaming bundles they take positions 3 and 4.
                roaming.firstOrNull()?.expirationDate?.run {
                    listOf<BindingItem<*, *>>(
                        buildAggregateItem(roamingUsage, isEu, this),
                        SpacerItem(Ids.COMMON)
                    ) +
                        bundlePair.second.mapRoamingItems( zone, 0, counter) +
                        bundlePair.first.mapDataItems(  zone, bundlePair.second.size,counter)
                } ?: emptyList()
            }
            else -> {
                // Aggregate of the NL data bundles, then local items before roaming ones
                val isNl = (zone=="NL")
                // isNl compares zone, which is empty when location is null, so a missing location
                // makes the header disabled.
                val nlBundles = this.getNlDataBundles(dataBundles)
                val usage = BundleUsage.fromBundles(nlBundles)
                val counter = -1+ bundlePair.first.size + bundlePair.second.size
                nlBundles.firstOrNull()?.expirationDate?.run {
                    listOf<BindingItem<*, *>>(
                        buildAggregateItem(usage, isNl, this),
                        SpacerItem(Ids.COMMON)
                    ) +
                        bundlePair.first.mapDataItems(   zone, 0,counter) +
                        bundlePair.second.mapRoamingItems( zone, bundlePair.first.size,counter)
                } ?: emptyList()
            }
        }
        ret.addAll(items)

        //</editor-fold>

        return ret
    }

    /**
     * Maps roaming bundles to panel items; positions start at [startIndex].
     */
    fun List<Bundle>.mapRoamingItems(
        currentZone: String,
        startIndex:Int,
        lastIndex:Int
    ): List<BindingItem<*, *>> {
        // Each panel is named by the COMMON id text and the zones label joined with a space. One
        // check, whether the zones contain currentZone, sets both isActiveForZone and the color,
        // which also takes the percentage of availableCount and remainingCount.
        return mapIndexed { index, bundle ->
            details.createBundlePanel(
                name = ConcatenatedText(
                    listOf(ErrorResult(Ids.COMMON), multiZoneLabel(bundle.zones, false)),
                    CharText(" ")
                ),
                endDate = bundle.expirationDate,
                zones = bundle.zones,
                left = bundle.availableCount,
                max = bundle.remainingCount,
                unitType = bundle.unit,
                isUnlimited = bundle.isUnlimited,
                isActiveForZone = bundle.zones.contains(currentZone),
                position = ListItemPosition.of(index+startIndex,lastIndex),
                colorRes = ColorMapper.getPercentageColor(
                    PercentCalculator.percentOf(bundle.availableCount, bundle.remainingCount),
                    bundle.zones.contains(currentZone)
                )
            )
        }
    }

    /**
     * Maps data bundles to panel items; positions start at [startIndex].
     */
    fun List<Bundle>.mapDataItems(
        currentZone: String,
        startIndex:Int,
        lastIndex:Int
    ): List<BindingItem<*, *>> {
        // Differs from mapRoamingItems only in the name: day bundles take the DAY id and others
        // COMMON. Position is index plus startIndex, against the shared lastIndex.
        return mapIndexed { index, bundle ->
            details.createBundlePanel(
                name = ConcatenatedText(
                    listOf(
                        ErrorResult(if (bundle.isDayBundle) Ids.DAY else Ids.COMMON),
                        multiZoneLabel(bundle.zones, false)
                    ),
                    CharText(" ")
                ),
                endDate = bundle.expirationDate,
                zones = bundle.zones,
                left = bundle.availableCount,
                max = bundle.remainingCount,
                unitType = bundle.unit,
                isUnlimited = bundle.isUnlimited,
                isActiveForZone = bundle.zones.contains(currentZone),
                position = ListItemPosition.of(index+startIndex,lastIndex),
                colorRes = ColorMapper.getPercentageColor(
                    PercentCalculator.percentOf(bundle.availableCount, bundle.remainingCount),
                    bundle.zones.contains(currentZone)
                )
            )
        }
    }

    /**
     * aggregation.max is read as KB; the card is the unlimited-day card, whatever the end date.
     */
    fun buildAggregateItem(aggregation: BundleUsage, enabled: Boolean, endDate: Date): BindingItem<*, *> = AggregationServiceStatusFilterResultHeaderItem(
        value = CharText(TextFactory.formatData(aggregation.left)),
        label = createTitle(),
        window = buildCardWithIcon(
            enabled = enabled,
            footerText = TextFactory.format(aggregation.max, DataUnit.KB),
            style = TextStyles.footer
        ),
        color = ColorMapper.getColorWithZones(listOf(), aggregation, enabled),
        progress = aggregation.usagePercent,
        enabled = enabled
    )
}
