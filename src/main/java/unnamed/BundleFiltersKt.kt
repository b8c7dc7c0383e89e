/*
 * Extension filters that pick which prepaid roaming bundles apply for the current zone string,
 * plus helpers that turn bundles into display items. filterByZone and filterRoamingBundles each
 * build a new mutable list, walk the receiver once in input order and append the matches, so the
 * receiver is not modified. "NL" and "EU" get fixed rules, and any other zone falls through to a
 * per-bundle decision tree. The CRKID checks read only the first bundle, and createBundleItem
 * packs a zone label and a KB-formatted amount into an AggregationWindow.
 */
package unnamed

fun List<PrepaidRoamingBundle>.filterByZone(
    currentZone: String,
    isPostPaidUnlimitedUser: Boolean? = false
) = mutableListOf<PrepaidRoamingBundle>().apply {
    // Zones are matched by exact string equality, so the same zone in a different case falls to
    // the else branch.
    when {
        (currentZone == "NL") ->
            this@filterByZone.forEach {
                // For "NL", only plain bundles pass: KB unit, not hidden, free, global, regional
                // or limited, with "EU" among the zones and "NL" absent. The size check is already
                // implied by the contains check.
                if (it.unit == DataUnit.KB &&
                    !it.isHidden &&
                    !it.isFree &&
                    !it.isGlobal &&
                    !it.isRegional &&
                    !it.isLimited &&
                    it.zones.size >= 1 &&
                    it.zones.contains("EU") &&
                    !it.zones.contains("NL")
                ) {
                    this.add(it)
                }
            }
        (currentZone == "EU") ->
            this@filterByZone.forEach {
                // For "EU", a visible, non-free KB bundle is dropped only when it is global,
                // regional or limited and its single zone is "NL". For example, a limited bundle
                // with zones ["NL","US"] is kept.
                if (it.unit == DataUnit.KB &&
                    !it.isHidden &&
                    !it.isFree &&
                    !(((it.isGlobal || it.isRegional || it.isLimited) && it.zones.size == 1) &&
                            it.zones[0] == "NL")
                ) {
                    this.add(it)
                }
            }
        else -> {
            // For any other zone, global or regional bundles that include "NL" are judged first,
            // and every other bundle is judged by the user type.
            this@filterByZone.forEach { roamingBundle ->
                when {
                    ((roamingBundle.isRegional || roamingBundle.isGlobal) && roamingBundle.zones.contains("NL")) -> {
                        // Such a bundle is kept unless it is non-KB, free, or both limited and
                        // covering "EU". For example, a paid global KB bundle with zones
                        // ["NL","US"] is kept.
                        when {
                            roamingBundle.unit != DataUnit.KB ||
                                roamingBundle.isFree ||
                                ((roamingBundle.isLimited) && roamingBundle.zones.contains("EU")) -> {
                                // Don't add bundle
                            }
                            else -> this.add(roamingBundle)
                        }
                    }
                    else -> {
                        // isPostPaidUnlimitedUser is force-unwrapped, so passing null throws a
                        // NullPointerException as soon as a bundle reaches this point; the default
                        // is false.
                        when {
                            (isPostPaidUnlimitedUser!!) -> {
                                when {
                                    // Because && binds tighter than ||, this reads as: non-KB, or
                                    // (global/regional/limited and covering "EU"). Free bundles
                                    // are not excluded on this branch.
                                    roamingBundle.unit != DataUnit.KB ||
                                        (roamingBundle.isGlobal || roamingBundle.isRegional || roamingBundle.isLimited) &&
                                        roamingBundle.zones.contains("EU") -> {
                                        // Don't add bundle
                                    }
                                    else -> this.add(roamingBundle)
                                }
                            }
                            else -> {
                                when {
                                    // This is the postpaid rule with one addition: free bundles
                                    // are also dropped.
                                    roamingBundle.unit != DataUnit.KB || roamingBundle.isFree || (roamingBundle.isGlobal || roamingBundle.isRegional || roamingBundle.isLimited) && roamingBundle.zones.contains(
                                        "EU"
                                    ) -> {
                                        // Don't add bundle
                                    }
                                    else -> this.add(roamingBundle)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

fun List<PrepaidRoamingBundle>.filterRoamingBundles(
    currentZone: String,
    forRoamingPasses: Boolean
) = mutableListOf<PrepaidRoamingBundle>().apply {
    // When forRoamingPasses is true, the "NL" and "EU" results are always empty, because both
    // branches require it to be false.
    when {
        (currentZone == "NL") ->
            this@filterRoamingBundles.forEach {
                // For "NL", CRKID bundles that do not renew are dropped.
                if (it.unit == DataUnit.KB &&
                    it.isEligibleBundle() &&
                    !forRoamingPasses &&
                    !((it.product == "CRKID") && !it.isRenewing)
                ) {
                    add(it)
                }
            }
        (currentZone == "EU") ->
            this@filterRoamingBundles.forEach {
                // For "EU", the CRKID exclusion is inverted: the renewing ones are dropped.
                if (it.unit == DataUnit.KB &&
                    it.isEligibleBundle() &&
                    !forRoamingPasses &&
                    !((it.product == "CRKID") && it.isRenewing)
                ) {
                    add(it)
                }
            }
        else -> {
            // Other zones split on forRoamingPasses. Passes are bundles that cover the zone; the
            // rest are bundles that do not. In both cases a bundle must be monthly or a
            // non-renewing day bundle, and not expired.
            forRoamingPasses.let { isAdd ->
                when {
                    // For example, with currentZone "US", a non-expired monthly KB bundle with
                    // zones ["US"] is kept, but one with ["US","EU"] is dropped.
                    isAdd -> this@filterRoamingBundles.forEach {
                        when {
                            (
                                (it.unit == DataUnit.KB) &&
                                    (it.zones.contains(currentZone) &&
                                        (
                                            (it.zones.contains("EU")).not() &&
                                                (it.zones.contains("NL")).not()
                                            ) &&
                                        (
                                            (it.period == BundleType.MONTHS) ||
                                                ((it.period == BundleType.DAY) && !it.isRenewing)
                                            )
                                    ) &&
                                    !it.isExpired
                                ) -> add(it)
                            else -> {
                                // Don't add bundle
                            }
                        }
                    }
                    // Here the zones must not include currentZone, and non-renewing CRKID bundles
                    // are dropped, as in the "NL" case.
                    !isAdd -> this@filterRoamingBundles.forEach {
                        when {
                            (
                                (it.unit == DataUnit.KB) &&
                                    ((it.zones.contains(currentZone)).not() &&
                                        (
                                            (it.period == BundleType.MONTHS) ||
                                                ((it.period == BundleType.DAY) && !it.isRenewing)
                                            ) &&
                                        ((it.product == "CRKID") && !it.isRenewing).not()
                                    ) &&
                                    !it.isExpired
                                ) -> {
                                add(it)
                            }
                            else -> {
                                // Don't add bundle
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * first() throws NoSuchElementException on an empty list, and bundles after the first are never
 * examined.
 */
fun isCrkidMonthlyRenewing(bundles: List<PrepaidRoamingBundle>) = bundles.first().isRenewing && bundles.first().period == BundleType.MONTHS && bundles.first().product == "CRKID"

/**
 * Same check as above with isRenewing negated; it has the same empty-list behaviour.
 */
fun isCrkidMonthlyNotRenewing(bundles: List<PrepaidRoamingBundle>) = !bundles.first().isRenewing && bundles.first().period == BundleType.MONTHS && bundles.first().product == "CRKID"

/**
 * The default destination filters by the same sharedZones that label the subtitle. maxValue is
 * formatted as a KB amount, and isActive sets visibility.
 */
fun createBundleItem(title: SubscriptionLabel, sharedZones: List<String>, maxValue: Int, isActive: Boolean, destination: Destination = BundleStatus(BundleStatus.Filter.Data(sharedZones)), style: Int = CardStyle.DEFAULT): AggregationWindow {
    val zoneLabel = zonesLabel(sharedZones)
    val remainingText = LabeledValueText(
        ResourceText(StringKey.DATA_AMOUNT),
        TextFactory.format(maxValue, DataUnit.KB),
        style
    )

    return AggregationWindow(
        title = title,
        subtitle = zoneLabel,
        footer = Footer(remainingText),
        config = destination,
        isVisible = isActive
    )
}

/**
 * Both extractBundleNames overloads erase to a List parameter on the JVM, which is why the
 * UsageEntry overload carries its own JvmName.
 */
fun List<PrepaidRoamingBundle>.extractBundleNames() : List<String> {
    val zones = this.map { it.zones }
    return zones.intersectZones()
}

/** The zones that all these usage entries share. */
@JvmName("extractUsageZoneNames")
fun List<UsageEntry>.extractBundleNames(): List<String> = map { it.zones }.intersectZones()

// Visible monthly bundles, or day bundles that are neither renewing nor expired.
fun PrepaidRoamingBundle.isEligibleBundle() = !isHidden && (period == BundleType.MONTHS || (period == BundleType.DAY && !isRenewing && !isExpired))

/**
 * The data bundles that count in [currentZone], in input order.
 */
fun List<Bundle>.filterByZone(currentZone: String): List<Bundle> = filter { it.zones.contains(currentZone) }
