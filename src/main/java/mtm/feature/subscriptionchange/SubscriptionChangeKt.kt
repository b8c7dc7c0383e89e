/*
 * Builds row models and row providers for the subscription-change screen from products grouped by
 * ProductGroup. buildItems sorts each group into a section using a chain of flag predicates and
 * returns the providers in a fixed section order. The row factories decide per product whether the
 * row can be tapped, is current and is selected. They use the SelectionState and
 * SelectedSubscription.allCurrentCompatible to make these choices. Group labels come from string
 * resources chosen by the group's flags.
 */
package mtm.feature.subscriptionchange

import unnamed.CharText
import unnamed.CombinedLabel
import unnamed.Product
import unnamed.ProductChangeEvent
import unnamed.ProductGroup
import unnamed.ProductSelectedEvent
import unnamed.ResourceText
import unnamed.SelectionState
import unnamed.SubscriptionRowProvider
import unnamed.RowProvider
import unnamed.SubscriptionChangeRows
import unnamed.SubscriptionLabel
import unnamed.SubscriptionStrings

internal val PRIMARY_LABEL = ResourceText(SubscriptionStrings.primary)

internal val SECONDARY_LABEL = ResourceText(SubscriptionStrings.secondary)

/**
 * Only the name varies with the input. The two price strings hold a zero-euro text when showPrice
 * is true and are empty otherwise.
 */
internal fun createPlaceholderProduct(
    name: String,
    showPrice: Boolean = true,
): Product {
    return Product(
        "",
        name,
        null,
        null,
        0,
        if (showPrice) "€ 0,00" else "",
        0,
        if (showPrice) "€ 0,00" else "",
        null,
        true,
        false,
    )
}

/**
 * The checks run in order, so a 5G-access group gets a 5G label even if it also has a later flag.
 * has5gIncluded only chooses between the included and the available wording.
 */
internal fun ProductGroup.labelFor(has5gIncluded: Boolean): SubscriptionLabel? = when {
    isFiveGAccess -> if (has5gIncluded) {
        ResourceText(SubscriptionStrings.fiveGIncluded)
    } else {
        ResourceText(SubscriptionStrings.fiveGAvailable)
    }
    isDeezer -> ResourceText(SubscriptionStrings.deezer)
    isVideoland -> ResourceText(SubscriptionStrings.videoland)
    isExtraVeilig -> ResourceText(SubscriptionStrings.extraVeilig)
    isGoCompatible -> CombinedLabel(ResourceText(SubscriptionStrings.goCompatible), CharText(name))
    else -> null
}

/**
 * A known product's own name takes precedence over the group label.
 */
internal fun ProductGroup.productLabel(product: Product?, has5gIncluded: Boolean): SubscriptionLabel? =
    if (product != null) CharText(product.name) else labelFor(has5gIncluded)

private fun ProductGroup.isSelectableOption(): Boolean {
    // Example: a weekend-unlimited group is never unavailable, passes the SMS/min/data check and
    // satisfies the last clause, so it is always a selectable option.
    return !isUnavailable() && (!isSmsMinOrData || isUnlimitedWeekend) &&
        (isDeezer || isVideoland || isExtraVeilig || isGoCompatible || hasNoPrice() || isUnlimitedWeekend)
}

private fun ProductGroup.isUnclassified(): Boolean {
    return !isUnavailable() &&
        !isSmsMinOrData &&
        !hasSingleVisibleProduct &&
        !isSelectableOption()
}

private fun ProductGroup.hasNoPrice(): Boolean {
    // True for a 5G-access group unless the product it migrates from exists and cannot be deleted.
    // A null migrating-from product therefore gives true.
    return isFiveGAccess && productMigratingFrom?.isCanDelete != false
}

private fun ProductGroup.isUnavailable(): Boolean {
    return (hasSpecialProduct || isSmsMinOrData) && !isUnlimitedWeekend
}

internal fun createSelectionRow(
    product: Product?,
    state: SelectedSubscription,
    selection: SelectionState,
): Row? {
    if (product == null) return null
    // The current product stays tappable unless it is also the selected product and cannot be
    // deleted. Any other product is tappable only when allCurrentCompatible accepts it.
    val selectable = if (product == selection.currentProduct) {
        product != selection.selectedProduct || product.isCanDelete
    } else {
        state.allCurrentCompatible(product)
    }
    return Row.ProductRow(
        product,
        selectable,
        product == selection.currentProduct,
        product == selection.selectedProduct,
        if (selection.currentProduct == null) ProductSelectedEvent(product) else ProductChangeEvent(product),
        isCheckbox = true,
    )
}

internal fun createOptionRow(
    product: Product,
    currentSelectedSubscription: SelectedSubscription,
    selectionState: SelectionState,
    hasDiscount: Boolean,
    exVat: Boolean,
    hasMultipleOptions: Boolean,
): Row {
    // A null selected product does not block selection.
    val selectable = currentSelectedSubscription.allCurrentCompatible(product) &&
        selectionState.selectedProduct?.isCanDelete != false
    // Current is matched by group name, not by product, so every option in the current product's
    // group is marked current.
    val current = product.groupName == selectionState.currentProduct?.groupName
    val selected = product == selectionState.selectedProduct

    return Row.ExtrasProductRow(
        product,
        selectable,
        current,
        selected,
        hasDiscount = hasDiscount,
        exVat = exVat,
        hasMultipleOptions = hasMultipleOptions,
    )
}

internal fun List<Product>.createRows(
    state: SelectedSubscription,
    selection: SelectionState,
    hasAlternativesOutsideThisList: Boolean = false,
): List<Row> {
    // Rows are tappable only when there is a choice: more than one product, alternatives outside
    // this list, or a selected product that is null or deletable. Example: a single product, no
    // alternatives and a non-deletable selected product make every row non-tappable.
    val selected = size > 1 || hasAlternativesOutsideThisList || selection.selectedProduct?.isCanDelete != false

    return map { product ->
        Row.ProductRow(
            product,
            state.allCurrentCompatible(product) && selected,
            product == selection.currentProduct,
            product == selection.selectedProduct,
        )
    }
}

private fun Map<ProductGroup, SelectionState>.buildSections(
    exVat: Boolean,
): List<RowProvider> {
    val unclassified = mutableListOf<Map.Entry<ProductGroup, SelectionState>>()
    val hidden = mutableMapOf<ProductGroup, SelectionState>()
    val singleProducts = mutableListOf<Map.Entry<ProductGroup, SelectionState>>()
    val selectableOptionGroup = mutableListOf<Map.Entry<ProductGroup, SelectionState>>()

    for (groupedProductChange in this) {
        // The first matching branch wins. Past the first three checks, isUnclassified reduces to
        // not being SMS/min/data. An SMS/min/data group that is not unavailable must be
        // weekend-unlimited and has already matched as a selectable option, so every group ends up
        // in exactly one list.
        when {
            groupedProductChange.key.isUnavailable() ->
                hidden[groupedProductChange.key] = groupedProductChange.value
            groupedProductChange.key.hasSingleVisibleProduct ->
                singleProducts += groupedProductChange
            groupedProductChange.key.isSelectableOption() ->
                selectableOptionGroup += groupedProductChange
            groupedProductChange.key.isUnclassified() ->
                unclassified += groupedProductChange
        }
    }

    // Selectable-option groups come before unclassified ones, and each list keeps the map's
    // iteration order.
    val selectableOption = selectableOptionGroup + unclassified

    // Output order is one provider per unavailable group, then one provider for all single-product
    // groups, then one for the combined option groups.
    return hidden.toItems() +
        SubscriptionRowProvider(singleProducts) +
        listOf(SubscriptionChangeRows(selectableOption, exVat))
}

private fun Map<ProductGroup, SelectionState>.toItems(): List<RowProvider> {
    return map {
        // Data-voice is checked before unlimited-weekend, so a group with both flags gets a
        // DataVoiceRowProvider.
        when {
            it.key.isDataVoice -> DataVoiceRowProvider(
                it.key,
                it.value,
            )

            it.key.isUnlimitedWeekend -> GroupRowsBuilder(
                it.key,
                it.value,
            )

            else -> SingleGroupRowProvider(it.key, it.value)
        }
    }
}

internal fun Map<ProductGroup, SelectionState>.buildItems(
    exVat: Boolean,
): List<RowProvider> = buildSections(exVat)
