/*
 * Builds list rows and usage labels for bundle details by handing every value to the shared
 * provider defaultStyle. buildDetailItem turns a Bundle's active period into an optional validity
 * label, and turns its zones into a zone flag and a time flag. It then passes these through
 * createItem, which forwards each argument unchanged to defaultStyle.createBundlePanel.
 * activeUnitText picks a colour from the activity flag and asks defaultStyle for the usage text.
 */
package mtm.feature.bundle_details

import java.util.Date
import unnamed.BindingItem
import unnamed.Bundle
import unnamed.ItemBinding
import unnamed.Colors
import unnamed.DataUnit
import unnamed.LabelledText
import unnamed.ListPosition
import unnamed.LocaleManager
import unnamed.ProductName
import unnamed.StringResource
import unnamed.Strings
import unnamed.TextResolver
import unnamed.UnlimitedSignAsset
import unnamed.zonesColorRes

/**
 * Held as one top-level value and exposed to Java as a plain static field; both createItem and
 * activeUnitText go through it.
 */
@JvmField
val defaultStyle = PanelFactory.createProvider()

fun Bundle.buildDetailItem(
    endDate: Date?,
    currentZone: String,
    overrideZones: List<String>,
    position: ListPosition,
): BindingItem<*, ItemBinding> {
    // A null activePeriod skips isActive() and yields no label; an active period shows its start
    // as a weekday time, and an inactive one shows its end.
    val validity = when (activePeriod?.isActive()) {
        true -> LabelledText(
            StringResource(Strings.activePeriodActiveLabel),
            ProductName(LocaleManager.weekdayTime().format(activePeriod?.start?.toMillis())),
        )

        false -> LabelledText(
            StringResource(Strings.activePeriodInactiveLabel),
            ProductName(LocaleManager.weekdayTime().format(activePeriod?.end?.toMillis())),
        )

        null -> null
    }
    // isActiveForTime is true when there is no period or the period is active, and the bundle also
    // shares a zone with overrideZones or overrules always.
    return createItem(
        name = ProductName(title),
        endDate = endDate,
        zones = zones,
        left = availableCount,
        max = remainingCount,
        unitType = unit,
        isUnlimited = isUnlimited,
        isActiveForZone = zones.intersect(
            when (isOverrulesAlways) {
                // An always-overruling bundle is active wherever its own zones reach.
                true -> zones
                // Otherwise only the bundle's zones that overrideZones also lists count: zones
                // [NL, EU], overrideZones [EU] and currentZone NL give {EU}, so the flag is false.
                false -> overrideZones
            }.toSet()
        ).contains(currentZone),
        isActiveForTime = (activePeriod?.isActive() != false) && (zones.intersect(overrideZones.toSet())
            .isNotEmpty() || isOverrulesAlways),
        position = position,
        timeValidity = validity,
        animationAsset = UnlimitedSignAsset.Eu,
    )
}

fun createItem(
    name: TextResolver,
    endDate: Date?,
    zones: List<String>,
    left: Int,
    max: Int,
    unitType: DataUnit,
    isUnlimited: Boolean,
    isActiveForZone: Boolean,
    isActiveForTime: Boolean = true,
    position: ListPosition,
    colorRes: Int = zonesColorRes(zones),
    info: TextResolver? = null,
    timeValidity: TextResolver? = null,
    animationAsset: UnlimitedSignAsset = UnlimitedSignAsset.Calling,
    isOverride: Boolean = false,
): BindingItem<*, ItemBinding> {
    return defaultStyle.createBundlePanel(
        name = name,
        endDate = endDate,
        zones = zones,
        left = left,
        max = max,
        unitType = unitType,
        isUnlimited = isUnlimited,
        isActiveForZone = isActiveForZone,
        position = position,
        colorRes = colorRes,
        info = info,
        timeValidity = timeValidity,
        asset = animationAsset,
        isActiveForTime = isActiveForTime,
        isCoraFlex = isOverride,
    )
}

fun activeUnitText(
    left: Int,
    max: Int,
    unitType: DataUnit,
    isActive: Boolean,
): TextResolver {
    val amountColor = when (isActive) {
        true -> Colors.active
        else -> Colors.inactive
    }
    return defaultStyle.createUsageLabel(left, max, unitType, amountColor)
}
